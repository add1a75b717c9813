/*
 * ArrayList that keeps its element Class at run time, because type arguments are erased.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import java.util.ArrayList;

public class GenericList<T> extends ArrayList<T> {
	
	private Class<T> genericType;
	
	public GenericList(Class<T> genericTypeParameterClass){
	    super();
	    this.genericType = genericTypeParameterClass;
	}
	
	public Class<T> getGenericType(){
		return genericType;
	}
	
}
