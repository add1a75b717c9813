// Stand-in for com.vansuita.library.CheckNewAppVersion: not served; it asks an app store for the
// published version. This plain replacement asks no store and so finds no newer version.
package com.vansuita.library;

import android.os.AsyncTask;

public class CheckNewAppVersion extends AsyncTask<Void, Void, CheckNewAppVersion.Result> {

    @Override protected Result doInBackground(Void... voids) {
        return new Result(null);
    }

    /** What the store check found: the newer version's code, or none. */
    public static class Result {
        private final String newVersionCode;

        Result(String newVersionCode) {
            this.newVersionCode = newVersionCode;
        }

        public String getNewVersionCode() {
            return newVersionCode;
        }
    }
}
