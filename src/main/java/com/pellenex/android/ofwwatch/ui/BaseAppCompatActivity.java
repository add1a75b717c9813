/*
 * Base activity that applies the black-and-white theme right after the superclass onCreate, for
 * every subclass.
 */
package com.pellenex.android.ofwwatch.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pellenex.android.ofwwatch.R;

public class BaseAppCompatActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setBaseTheme("black_and_white");
  }

  /**
   * Only the "black_and_white" key maps to a theme; any other string leaves the theme unchanged.
   */
  private void setBaseTheme(String theme) {
    switch (theme) {
      case "black_and_white":
        setTheme(R.style.Theme_BlackAndWhite);
    }
  }
}
