/*
 * Shows one directory entry. bindTo copies a DirectoryData into labelled text views, hides the
 * rows whose values are blank, and splits the hotline, phone, email and fax strings into lists. A
 * floating button for each contact type opens one shared dialog that lists those values, and
 * tapping an entry dials it, composes mail or opens the in-app web screen. Links tapped inside the
 * embedded WebView go to the same actions. onFinishInflate must run before bindTo or any click,
 * because it binds the views and creates the lists and the dialog they use.
 */
package com.pellenex.android.ofwwatch.data.model.recipes;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class DirectoryDataView extends FrameLayout
{
   /**
    * The bound fields and the click handlers are package-private, not private, so
    * DirectoryDataView$$ViewInjector in the same package can assign and call them.
    */
   @InjectView(R.id.directory_data_webview)
   WebView            directoryDataWebView;

   @InjectView(R.id.img_phone_red)
   ButtonFloat imgPhoneRed;

   @InjectView(R.id.img_mail)
   ButtonFloat imgEmail;

   @InjectView(R.id.img_link)
   ButtonFloat imglink;

   @InjectView(R.id.img_fax)
   ButtonFloat imgFax;

   @InjectView(R.id.img_phone_blue)
   ButtonFloat imgPhoneBlue;

   @InjectView(R.id.directory_address)
   TextView             directroyAddress;

   @InjectView(R.id.directory_fax)
   TextView             directroyFax;

   @InjectView(R.id.title_directory_fax)
   TextView             titleDirectroyFax;

   @InjectView(R.id.directory_email)
   TextView             directroyEmail;

   @InjectView(R.id.title_directory_email)
   TextView             titleDirectroyEmail;

   @InjectView(R.id.directory_tel)
   TextView             directroyTel;

   @InjectView(R.id.title_directory_tel)
   TextView             titleDirectroyTel;

   @InjectView(R.id.directory_website)
   TextView             directroyWebsite;

   @InjectView(R.id.title_directory_website)
   TextView             titleDirectroyWebsite;

   @InjectView(R.id.directory_note)
   TextView             directoryNote;

   @InjectView(R.id.directory_license_validity)
   TextView             directoryLicenseValidity;

   @InjectView(R.id.directory_status)
   TextView             directoryStatus;

   @InjectView(R.id.directory_official_representative)
   TextView             directoryOfficialRepresentative;

   /**
    * There is one list per floating button. bindTo refills each list, except the link list, which
    * onWebsiteClick rebuilds, and each is handed to the shared dialog. All five start empty in
    * onFinishInflate.
    */
   private ArrayList<String> phoneBlueList, emailList, phoneRedList, faxList,
         linkList;

   private Dialog            dialog;

   /**
    * These keys travel from each click handler through showAlertDialog to setListview, which
    * compares them to choose the dialog title and the action for a tapped entry.
    */
   private static String     phoneDirectoryData    = "phone";
   private static String     faxDirectoryData      = "fax";
   private static String     hotlineDirectoryData  = "hotline";
   private static String     emailDirectoryData    = "email";
   private static String     linkDirectoryData     = "link";

   /**
    * Built once in onFinishInflate and reused by every button, so each showing replaces the
    * previous adapter and item listener.
    */
   private AlertDialog.Builder builder;   

   private AlertDialog alert;
   private ListView lv;
   /**
    * Replaced on every setAdapter call; setListview attaches whichever adapter was set last.
    */
   private ArrayAdapter<String> listAdapter;

   public DirectoryDataView(Context context)
   {
      super(context);
   }

   public DirectoryDataView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public DirectoryDataView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
   }

   /**
    * Runs once the layout is inflated. It binds the annotated fields first, because every later
    * step here and in bindTo reads them. It then creates the five value lists and builds the
    * dialog from the custom list layout, with a Cancel button whose null listener just closes it.
    */
   @Override
   protected void onFinishInflate()
   {
      super.onFinishInflate();
      ButterKnife.inject(this);
      directoryDataWebView.setHorizontalScrollBarEnabled(false);

      phoneBlueList = new ArrayList<String>();      
      emailList = new ArrayList<String>();
      phoneRedList = new ArrayList<String>();
      faxList = new ArrayList<String>();
      linkList = new ArrayList<String>();


      builder  = new AlertDialog.Builder(this.getContext());
      builder.setView(R.layout.custom_dialog_list);
      builder.setNegativeButton("Cancel", null);
      alert = builder.create();

      directoryDataWebView.setWebViewClient(new WebViewClient()
      {
         // Returning true tells the WebView not to load the URL itself. condition stays true for
         // the three cases handled here, even when decoding fails, and only other URLs fall back
         // to the default decision.
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url)
         {
            boolean condition = true;
            if (url.startsWith("http://mailto:"))
            {
               String emailAddress;
               try
               {
                  emailAddress = URLDecoder.decode(url, "UTF-8");
                  emailAddress = emailAddress.replace("http://mailto:", "");
                  AppUtil.openSendMail(getContext(), null, null, emailAddress);
               }
               catch (UnsupportedEncodingException e)
               {
                  e.printStackTrace();
               }
            }
            else if(url.startsWith("tel:"))
            {
               // Everything after tel: is handed to the dialer as the number.
               AppUtil.openDial(getContext(), url.substring("tel:".length()));
            }
            else if(URLUtil.isValidUrl(url) || url.startsWith("www."))
            {
               Intent webActivityIntent = new Intent(getContext(), WebContentActivity.class);
               webActivityIntent.putExtra(
                     "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", url);
               getContext().startActivity(webActivityIntent);
            }
            else
            {
               condition = super.shouldOverrideUrlLoading(view, url);

            }
            return condition;
         }

         @Override
         public void onPageFinished(WebView view, String url)
         {
            // A page that finishes as about:blank is stepped back from, so the view returns to the
            // previous page instead of staying blank.
            if (url.equalsIgnoreCase("about:blank"))
            {
               view.goBack();
            }
            else
            {
               super.onPageFinished(view, url);
            }
         }
      });
   }   



   /**
    * Each button handler acts only when Views.isNormalClick accepts the click, then shows the
    * dialog with its own list and key.
    */
   @OnClick(R.id.img_phone_red)
   void onHotlineClick(View view)
   {
      if (Views.isNormalClick(view))
      {
         showAlertDialog(phoneRedList, hotlineDirectoryData);
      }
   }

   @OnClick(R.id.img_fax)
   void onFaxClick(View view)
   {
      if (Views.isNormalClick(view))
      {
         showAlertDialog(faxList, faxDirectoryData);
      }
   }
   @OnClick(R.id.img_phone_blue)
   void onTelClick(View view)
   {
      if (Views.isNormalClick(view))
      {
         showAlertDialog(phoneBlueList, phoneDirectoryData);
      }
   }
   @OnClick(R.id.img_mail)
   void onEmailClick(View view)
   {
      if (Views.isNormalClick(view))
      {
         showAlertDialog(emailList, emailDirectoryData);
      }
   }
   @OnClick(R.id.img_link)
   void onWebsiteClick(View view)
   {
      if (Views.isNormalClick(view))
      {
         linkList.clear();
         
         String url = directroyWebsite.getText().toString().trim();
         linkList.add(url);
         if (URLUtil.isValidUrl(url) || url.startsWith("www."))
         {
            showAlertDialog(linkList, linkDirectoryData);
         }         
      }
   }

   /**
    * Wraps the given list in a new adapter on every call. Rows use the platform's
    * simple_list_item_1 layout, which is a single TextView; that is what makes the cast in getView
    * hold, and each row is given black text.
    */
   public void setAdapter(List<String> stringList)
   {
      listAdapter = new ArrayAdapter<String>(getContext(),
            android.R.layout.simple_list_item_1, stringList)
      {
         @Override
         public View getView(int position, View convertView, ViewGroup parent)
         {
            View view = super.getView(position, convertView, parent);
            ((TextView) view).setTextColor(Color.BLACK);
            return view;
         }
      };
   }

   /**
    * Shows the dialog before filling it. The window width is set after show to nine tenths of the
    * screen: a screen 1080 px wide gives 972 px. setAdapter must come before setListview, because
    * setListview attaches listAdapter to views that exist once the dialog is shown.
    */
   private void showAlertDialog(ArrayList<String> list, String data)
   {
      DisplayMetrics display = getResources().getDisplayMetrics();
      alert.show();      
      alert.getWindow().setLayout(display.widthPixels * 9 / 10,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      setAdapter(list);
      setListview(data);
   }

   /**
    * Fills the dialog that is already shown: it attaches the current adapter, sets the title from
    * the key, colours the Cancel button and installs an item listener. That listener captures
    * fromdialog, so each tap acts by that key. An unknown key leaves the title empty.
    */
   public void setListview(final String fromdialog)
   {
      lv = (ListView) alert.findViewById(R.id.lv);
      lv.setAdapter(listAdapter);
      listAdapter.notifyDataSetChanged();
      String title = "";
      if (fromdialog.equals(phoneDirectoryData))
      {
         title = "Phone";
      }
      else if (fromdialog.equals(emailDirectoryData))
      {
         title = "Email";
      } 
      else if (fromdialog.equals(faxDirectoryData))
      {
         title = "Fax";
      }
      else if (fromdialog.equals(hotlineDirectoryData))
      {
         title = "Hotline";
      }
      else if (fromdialog.equals(linkDirectoryData))
      {
         title = "Link";
      }

      TextView txtDialogTitle = (TextView) alert.findViewById(R.id.dialog_title);
      txtDialogTitle.setText(title);
      // getButton and findViewById here depend on showAlertDialog having called show first, which
      // sets up the dialog's content.
      Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
      nbutton.setTextColor(this.getResources().getColor(R.color.wallet_holo_blue_light));
      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
      {

         @Override
         public void onItemClick(AdapterView<?> parent, View view,
               int position, long id) 
         {
            // The tapped text is the list entry itself. Phone and hotline entries are both
            // dialled. Email entries are URL-decoded first, so a%40b becomes a@b. Link entries
            // open in WebContentActivity if they still look like a URL. The checks are separate
            // ifs, but the keys differ, so at most one of them fires.
            String text = lv.getItemAtPosition(position).toString();
            if(fromdialog.equals(phoneDirectoryData))
            {
               AppUtil.openDial(getContext(), text);
            }
            if(fromdialog.equals(hotlineDirectoryData))
            {
               AppUtil.openDial(getContext(), text);
            } 
            if (fromdialog.equals(emailDirectoryData))
            {
               String emailAddress;
               try
               {  
                  emailAddress = URLDecoder.decode(text, "UTF-8");
                  AppUtil.openSendMail(getContext(), null, null, emailAddress);
               }
               catch (UnsupportedEncodingException e)
               {
                  e.printStackTrace();
               }
            }
            if(fromdialog.equalsIgnoreCase(linkDirectoryData) && 
                  (URLUtil.isValidUrl(text) || text.startsWith("www.")))
            {
               Intent webActivityIntent = new Intent(getContext(), WebContentActivity.class);
               webActivityIntent.putExtra(
                     "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", text);
               getContext().startActivity(webActivityIntent);
            }
         }
      }); 
   }
   
   /**
    * A null argument changes nothing. Each section shows its row when its value is present and
    * sets it to GONE otherwise, so rows from an earlier bind do not linger. The four optional
    * lines are formatted through string resources, with the value as the format argument.
    */
   public void bindTo(DirectoryData directoryData)
   {
      if (directoryData != null)
      {
         if (!Strings.isBlank(directoryData.getOfficialRepresentative()))
         {
            directoryOfficialRepresentative.setVisibility(VISIBLE);
            directoryOfficialRepresentative.setText(getResources()
                  .getString(R.string.official_representative_directory,
                        directoryData.getOfficialRepresentative()));
         }
         else
         {
            directoryOfficialRepresentative.setVisibility(GONE);
         }
         if (!Strings.isBlank(directoryData.getNote()))
         {
            directoryNote.setVisibility(VISIBLE);
            directoryNote.setText(getResources().getString(
                  R.string.note_directory, directoryData.getNote()));
         }
         else
         {
            directoryNote.setVisibility(GONE);
         }
         if (!Strings.isBlank(directoryData.getLicenseValidity()))
         {
            directoryLicenseValidity.setVisibility(VISIBLE);
            directoryLicenseValidity.setText(getResources().getString(
                  R.string.license_validity_directory,  
                  directoryData.getLicenseValidity()));
         }
         else
         {
            directoryLicenseValidity.setVisibility(GONE);
         }
         if (!Strings.isBlank(directoryData.getStatus()))
         {
            directoryStatus.setVisibility(VISIBLE);
            directoryStatus.setText(getResources().getString(
                  R.string.status_directory, directoryData.getStatus()));
         }
         else
         {
            directoryStatus.setVisibility(GONE);
         }

         // Blank means null or only whitespace. Line breaks are flattened so the address reads as
         // one line: "12 Main St\r\nCity" becomes "12 Main St City".
         if (directoryData.getAddress() != null && !directoryData.getAddress().trim().equals(""))
         {
            String address = directoryData.getAddress().trim();
            address = address.replaceAll("\\r", "");
            address = address.replaceAll("\\n", " ");
            directroyAddress.setVisibility(VISIBLE);
            directroyAddress.setText(address);
         }
         else
         {
            directroyAddress.setVisibility(GONE);
         }



         // Numbers and addresses may be separated by "/", ";" or ","
         if (directoryData.getHotline() != null && !directoryData.getHotline().trim().equals(""))
         {
            // The list is cleared only when a new value is present. When the value is blank the
            // button is hidden instead, so its old list cannot be opened.
            phoneRedList.clear();
            String hotlineReplace = directoryData.getHotline();
            // Slashes and semicolons are turned into commas first, so one split handles all three.
            // Pieces are trimmed and empty ones skipped: "111/222; 333" yields 111, 222 and 333,
            // and "111,,222" yields 111 and 222. A value with no separator is added whole, without
            // trimming.
            hotlineReplace = hotlineReplace.replaceAll("/", ",");
            hotlineReplace = hotlineReplace.replaceAll(";", ",");
            if(hotlineReplace.contains(","))
            {
               String[] hotlineSplit = hotlineReplace.split(",");
               for(String aHotlineSplit : hotlineSplit)
               {
                  if(!aHotlineSplit.isEmpty())
                  phoneRedList.add(aHotlineSplit.trim());
               }
            }
            else
            {
               phoneRedList.add(directoryData.getHotline());
            }
            
            directroyTel.setVisibility(VISIBLE);
            titleDirectroyTel.setVisibility(VISIBLE);
            imgPhoneRed.setVisibility(VISIBLE);
            // The Tel row shows the raw hotline text, separators included; the phone section below
            // may overwrite it.
            directroyTel.setText(directoryData.getHotline());
         }
         else
         {
            directroyTel.setVisibility(GONE);
            titleDirectroyTel.setVisibility(GONE);
            imgPhoneRed.setVisibility(GONE);
         }

         // This block must follow the hotline block, because it reads the imgPhoneRed visibility
         // set just above to decide whether to add to the shared Tel row.
         if (directoryData.getPhoneNumber() != null && !directoryData.getPhoneNumber().trim().equals(""))
         {
            phoneBlueList.clear();
            String phoneReplace = directoryData.getPhoneNumber();
            phoneReplace = phoneReplace.replaceAll("/", ",");
            phoneReplace = phoneReplace.replaceAll(";", ",");
            if(phoneReplace.contains(","))
            {
               String[] phoneSplit = phoneReplace.split(",");
               for(String aPhoneSplit : phoneSplit)
               {
                  if(!aPhoneSplit.isEmpty())
                  phoneBlueList.add(aPhoneSplit.trim());
               }
            }
            else
            {
               phoneBlueList.add(directoryData.getPhoneNumber());
            }
            directroyTel.setVisibility(VISIBLE);
            titleDirectroyTel.setVisibility(VISIBLE);
            imgPhoneBlue.setVisibility(VISIBLE);
            // The hotline shown above shares the label, so the phone number goes on a line below it.
            directroyTel.setText(imgPhoneRed.getVisibility() == VISIBLE
                  ? directoryData.getHotline() + "\n" + directoryData.getPhoneNumber() : directoryData.getPhoneNumber());
         }
         else
         {
            // The shared Tel row is hidden only when no hotline is using it.
            if (imgPhoneRed.getVisibility() != VISIBLE)
            {
               directroyTel.setVisibility(GONE);
               titleDirectroyTel.setVisibility(GONE);
            }
            imgPhoneBlue.setVisibility(GONE);
         }

         // Email and fax go through the same split into their own lists, while their rows still
         // show the unsplit text.
         if (directoryData.getEmail() != null && !directoryData.getEmail().trim().equals(""))
         {        
            emailList.clear();
            String emailReplace = directoryData.getEmail();
            emailReplace = emailReplace.replaceAll("/", ",");
            emailReplace = emailReplace.replaceAll(";", ",");
            if(emailReplace.contains(","))
            {
               String[] emailSplit = emailReplace.split(",");
               for(String anEmailSplit : emailSplit)
               {
                  if(!anEmailSplit.isEmpty())
                  emailList.add(anEmailSplit.trim());
               }
            }
            else
            {
               emailList.add(directoryData.getEmail());
            }
            directroyEmail.setVisibility(VISIBLE);
            titleDirectroyEmail.setVisibility(VISIBLE);
            imgEmail.setVisibility(VISIBLE);
            directroyEmail.setText(directoryData.getEmail());
         }
         else
         {
            directroyEmail.setVisibility(GONE);
            titleDirectroyEmail.setVisibility(GONE);
            imgEmail.setVisibility(GONE);
         }       

         if (directoryData.getFax() != null && !directoryData.getFax().trim().equals(""))
         {
            faxList.clear();
            String faxReplace = directoryData.getFax();
            faxReplace = faxReplace.replaceAll("/", ",");
            faxReplace = faxReplace.replaceAll(";", ",");
            if(faxReplace.contains(","))
            {
               String[] faxSplit = faxReplace.split(",");
               for(String aFaxSplit : faxSplit)
               {
                  if(!aFaxSplit.isEmpty())
                  faxList.add(aFaxSplit.trim());
               }
            }
            else
            {
               faxList.add(directoryData.getFax());
            }
            directroyFax.setVisibility(VISIBLE);
            titleDirectroyFax.setVisibility(VISIBLE);
            imgFax.setVisibility(VISIBLE);
            directroyFax.setText(directoryData.getFax());
         }
         else
         {
            directroyFax.setVisibility(GONE);
            titleDirectroyFax.setVisibility(GONE);
            imgFax.setVisibility(GONE);
         }

         // The website has no list of its own; onWebsiteClick reads the text set here when its
         // button is tapped.
         if (directoryData.getWebsite() != null && !directoryData.getWebsite().trim().equals(""))
         {
            directroyWebsite.setVisibility(VISIBLE);
            titleDirectroyWebsite.setVisibility(VISIBLE);
            imglink.setVisibility(VISIBLE);
            directroyWebsite.setText(directoryData.getWebsite());
         }
         else
         {
            directroyWebsite.setVisibility(GONE);
            titleDirectroyWebsite.setVisibility(GONE);
            imglink.setVisibility(GONE);
         }

      }
   }

   private String handleString(String ingredient)
   {
      if (ingredient == null)
      {
         return "";
      }
      return ingredient;
   }
}
