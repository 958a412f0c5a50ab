/*
 * Runs a LinkSigner signing request on an AsyncTask and reports bizSeq, linkKeyStoreFlag and the
 * resulting signature back to the SignManager on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

public class LinkSignHelper {

    public static String TAG = "GetLinkSignHelper";
    public SignManager manager;
    public SignTask signTask = null;

    public LinkSignHelper(SignManager manager) {
        this.manager = manager;
    }

    public void sign(String bizSeq, String linkKeyStoreFlag) {
        // While a task is pending, further sign calls are dropped rather than queued.
        if (signTask == null) {
            signTask = new SignTask();
            signTask.execute(bizSeq, linkKeyStoreFlag);
        }
    }

    public class SignTask extends AsyncTask<String, Integer, String> {

        public String bizSeq;
        public String linkKeyStoreFlag;

        @Override
        public String doInBackground(String... params) {
            bizSeq = params[0];
            linkKeyStoreFlag = params[1];
            return LinkSigner.getInstance().sign(bizSeq, linkKeyStoreFlag);
        }

        @Override
        public void onPostExecute(String result) {
            if (manager != null) {
                manager.onSignComplete(bizSeq,linkKeyStoreFlag,result);
            }
            // Clearing the task here is what lets the next sign call start a new one.
            signTask = null;
        }
    }

}
