/*
 * Connects a DirectoryDataView to the views of its inflated layout. inject looks up each required
 * view by resource id in source through the given finder, casts it to the type of its field and
 * stores it on target. For the five floating buttons it also installs a click listener that
 * forwards the tap to the matching handler on target. reset later clears every field that inject
 * assigned. inject must run before any code on target reads these fields, and ButterKnife.inject,
 * called from onFinishInflate, routes to it.
 */
package com.pellenex.android.ofwwatch.data.model.recipes;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;

public class DirectoryDataView$$ViewInjector
{
   /**
    * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here
    * instead of leaving a null field. The quoted text names the field, and the handler where there
    * is one, so the finder can report which binding is missing. Each cast also fails at once if
    * the view with that id has another class. One local view variable is reused for every lookup.
    */
   public static void inject(ButterKnife.Finder finder,
         final DirectoryDataView target, Object source)
   {
      View view;
      view = finder.findRequiredView(source, R.id.directory_data_webview,
            "field 'directoryDataWebView'");
      target.directoryDataWebView = (WebView) view;

      view = finder.findRequiredView(source, R.id.img_phone_red,
            "field 'imgPhoneRed' and method 'onHotlineClick'");
      target.imgPhoneRed = (ButtonFloat) view;
      // target is final so this anonymous listener can capture it. The clicked view is passed
      // through unchanged, which lets the handler check it with Views.isNormalClick.
      view.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View p0)
         {
            target.onHotlineClick(p0);
         }
      });

      view = finder.findRequiredView(source, R.id.img_mail,
            "field 'imgEmail' and method 'onEmailClick'");
      target.imgEmail = (ButtonFloat) view;
      view.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View p0)
         {
            target.onEmailClick(p0);
         }
      });

      // The quoted field names must match the fields declared on DirectoryDataView exactly,
      // including spellings such as imglink and directroy, or the two will drift apart.
      view = finder.findRequiredView(source, R.id.img_link,
            "field 'imglink' and method 'onWebsiteClick'");
      target.imglink = (ButtonFloat) view;
      view.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View p0)
         {
            target.onWebsiteClick(p0);
         }
      });

      view = finder.findRequiredView(source, R.id.img_fax,
            "field 'imgFax' and method 'onFaxClick'");
      target.imgFax = (ButtonFloat) view;
      view.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View p0)
         {
            target.onFaxClick(p0);
         }
      });

      view = finder.findRequiredView(source, R.id.img_phone_blue,
            "field 'imgPhoneBlue' and method 'onTelClick'");
      target.imgPhoneBlue = (ButtonFloat) view;
      view.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View p0)
         {
            target.onTelClick(p0);
         }
      });

      // The remaining bindings are text views with no listener; bindTo in DirectoryDataView fills
      // them and switches their visibility.
      view = finder.findRequiredView(source, R.id.directory_address,
            "field 'directroyAddress'");
      target.directroyAddress = (TextView) view;

      view = finder.findRequiredView(source, R.id.directory_fax,
            "field 'directroyFax'");
      target.directroyFax = (TextView) view;

      view = finder.findRequiredView(source, R.id.title_directory_fax,
            "field 'titleDirectroyFax'");
      target.titleDirectroyFax = (TextView) view;

      view = finder.findRequiredView(source, R.id.directory_email,
            "field 'directroyEmail'");
      target.directroyEmail = (TextView) view;

      view = finder.findRequiredView(source, R.id.title_directory_email,
            "field 'titleDirectroyEmail'");
      target.titleDirectroyEmail = (TextView) view;

      view = finder.findRequiredView(source, R.id.directory_tel,
            "field 'directroyTel'");
      target.directroyTel = (TextView) view;

      view = finder.findRequiredView(source, R.id.title_directory_tel,
            "field 'titleDirectroyTel'");
      target.titleDirectroyTel = (TextView) view;

      view = finder.findRequiredView(source, R.id.directory_website,
            "field 'directroyWebsite'");
      target.directroyWebsite = (TextView) view;

      view = finder.findRequiredView(source, R.id.title_directory_website,
            "field 'titleDirectroyWebsite'");
      target.titleDirectroyWebsite = (TextView) view;

      view = finder.findRequiredView(source, R.id.directory_note,
            "field 'directoryNote'");
      target.directoryNote = (TextView) view;

      view = finder.findRequiredView(source,
            R.id.directory_license_validity,
            "field 'directoryLicenseValidity'");
      target.directoryLicenseValidity = (TextView) view;

      view = finder.findRequiredView(source, R.id.directory_status,
            "field 'directoryStatus'");
      target.directoryStatus = (TextView) view;

      view = finder.findRequiredView(source,
            R.id.directory_official_representative,
            "field 'directoryOfficialRepresentative'");
      target.directoryOfficialRepresentative = (TextView) view;
   }

   /**
    * Drops the references to all nineteen bound views so the host no longer holds them. The click
    * listeners that inject installed are not removed here.
    */
   public static void reset(DirectoryDataView target)
   {
      target.directoryDataWebView = null;
      target.imgPhoneRed = null;
      target.imgEmail = null;
      target.imglink = null;
      target.imgFax = null;
      target.imgPhoneBlue = null;
      target.directroyAddress = null;
      target.directroyFax = null;
      target.titleDirectroyFax = null;
      target.directroyEmail = null;
      target.titleDirectroyEmail = null;
      target.directroyTel = null;
      target.titleDirectroyTel = null;
      target.directroyWebsite = null;
      target.titleDirectroyWebsite = null;
      target.directoryNote = null;
      target.directoryLicenseValidity = null;
      target.directoryStatus = null;
      target.directoryOfficialRepresentative = null;
   }
}
