package unnamed;

import android.os.AsyncTask;

import com.mm.michat.liveroom.model.RecordInfo;

import java.util.ArrayList;

public class RecordListViewHelper
{
    /**
     * doInBackground reads query when it runs, so a query set by a later loadRecords call before
     * that point is used.
     */
    public class RecordLoadTask extends AsyncTask<Integer, Integer, ArrayList<RecordInfo>>
    {

        @Override
        public ArrayList<RecordInfo> doInBackground(Integer params[])
        {
            return LinkSigner.getInstance().queryRecords(params[0].intValue(), params[1].intValue(), query);
        }

        @Override
        public void onPostExecute(ArrayList<RecordInfo> arraylist)
        {
            if (callback != null)
                callback.onRecordsLoaded(arraylist);
            // Clearing loadTask here lets the next loadRecords call start a task.
            loadTask = null;
        }

        public RecordLoadTask()
        {
        }
    }


    public static final String TAG = "RecListViewHelper";
    public RecordCallback callback;
    public RecordLoadTask loadTask;
    public String query;

    public RecordListViewHelper(RecordCallback recordcallback)
    {
        loadTask = null;
        query = "";
        callback = recordcallback;
    }

    /**
     * While a task is running, this only updates query and starts no new task.
     */
    public void loadRecords(String s, int i)
    {
        query = s;
        if (loadTask == null)
        {
            loadTask = new RecordLoadTask();
            RecordLoadTask task = loadTask;
            Integer params[] = new Integer[2];
            params[0] = Integer.valueOf(1);
            params[1] = Integer.valueOf(i);
            task.execute(params);
        }
    }
}
