package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mm.michat.liveroom.model.RecordInfo;

import java.util.ArrayList;

public class RecordListViewHelper
{
    /**
     * The task keeps the query that was set when it was created and uses that one in doInBackground.
     */
    public class RecordLoadTask extends AsyncTask<Integer, Integer, ArrayList<RecordInfo>>
    {
        final String taskQuery = query;

        @Override
        public ArrayList<RecordInfo> doInBackground(Integer params[])
        {
            return LinkSigner.getInstance().queryRecords(params[0].intValue(), params[1].intValue(), taskQuery);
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
     * While a task for the same query is running, this starts no new task; a running task for
     * another query is cancelled and a new one is started.
     */
    public void loadRecords(String s, int i)
    {
        query = s;
        if (loadTask != null && !TextUtils.equals(s, loadTask.taskQuery))
        {
            loadTask.cancel(false);
            loadTask = null;
        }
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
