package com.pellenex.android.ofwwatch.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

import com.pellenex.android.ofwwatch.R;

public class BaseAppCompatActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);

    setBaseTheme("black_and_white");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setBaseTheme("black_and_white");
  }

  private void setBaseTheme(String theme) {
    // Names other than "black_and_white" leave the theme unchanged.
    switch (theme) {
      case "black_and_white":
        setTheme(R.style.Theme_BlackAndWhite);
    }
  }
}
