/*
 * Runs a subclass's doInBackground on a new thread inside a FutureTask and sends its progress and
 * result to the main thread through a single static Handler. When the FutureTask finishes, done()
 * takes the result and posts a MESSAGE_RESULT message unless the task was cancelled. The handler
 * then calls onResult or onCancelled. publishProgress posts MESSAGE_PROGRESS messages, which reach
 * onProgress. The shared cancelled flag stops both kinds of post once cancel() has run.
 */
package unnamed;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs work on its own thread and delivers progress and result on the main thread.
 */
public abstract class BackgroundTask <Progress, Result> {

    public static final int MESSAGE_RESULT = 1;
    public static final int MESSAGE_PROGRESS = 2;
    /**
     * One handler on the main looper serves every task, because each message carries its own task
     * inside a TaskMessage.
     */
    public static final Handler handler = new MainHandler();

    public final AtomicBoolean cancelled = new AtomicBoolean();
    public FutureTask<Result> worker;

    /**
     * These static raw-type bridges let the handler and the FutureTask pass an untyped Object into
     * the private generic methods.
     */
    public static void dispatchResult(BackgroundTask receiver, Object result){
        receiver.postResult(result);
    }

    public static void dispatchFinish(BackgroundTask receiver,Object result){
        receiver.completeTask(result);
    }

    public BackgroundTask(){
        Callable<Result> call = new Callable<Result>() {
            @Override
            public Result call() throws Exception {
                // Flushes any Binder commands pending on the new worker thread before the subclass
                // work begins.
                Binder.flushPendingCommands();
                return doInBackground();
            }
        };

        worker = new FutureTask<Result>(call){
            @Override
            public void done() {
                super.done();

                try{
                    // get() never blocks here because done() runs only after completion. A
                    // cancelled future makes get() throw CancellationException, so cancellation
                    // reaches onError rather than onResult.
                    dispatchResult(BackgroundTask.this,get());
                }catch (Exception e){
                    onError(e);
                }
            }
        };
    }

    private void completeTask(Result result){
        if(!isCancelled()){
            onResult(result);
            return;
        }

        onCancelled(result);
    }

    private void postResult(Result result){
        if(cancelled.get())
            return;
        handler.obtainMessage(MESSAGE_RESULT, new TaskMessage(this,result)).sendToTarget();
    }

    @WorkerThread
    public final void publishProgress(Progress values){
        if(!isCancelled())
            handler.obtainMessage(MESSAGE_PROGRESS, new TaskMessage(this,values)).sendToTarget();
    }

    public void execute(){
        // FutureTask runs its callable at most once, so a second execute() starts a thread that
        // does no work.
        new Thread(worker).start();
    }

    public FutureTask<Result> getWorker(){
        return worker;
    }

    public final boolean cancel(boolean mayInterruptIfRunning){
        // The flag is set before the future is cancelled, so postResult and publishProgress stop
        // posting even if doInBackground ignores the interrupt. The return value is false when the
        // future had already completed.
        cancelled.set(true);
        return worker.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled(){
        return cancelled.get();
    }

    @WorkerThread
    public abstract Result doInBackground();

    @WorkerThread
    public void onError(Exception e){}

    @MainThread
    public void onResult(Result result){}

    @MainThread
    public void onCancelled(Result result){}

    @MainThread
    public void onProgress(Progress progress){}

    public static class MainHandler extends Handler{

        public MainHandler(){
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            TaskMessage message = (TaskMessage) msg.obj;

            switch (msg.what){
                case MESSAGE_RESULT:
                    dispatchFinish(message.task,message.data);
                    break;
                case MESSAGE_PROGRESS:
                    message.task.onProgress(message.data);
                    break;
            }
        }
    }

    public static class TaskMessage<Data>{
        public final BackgroundTask task;
        public final Data data;

        public TaskMessage(BackgroundTask task,Data data){
            this.task = task;
            this.data = data;
        }
    }
}
