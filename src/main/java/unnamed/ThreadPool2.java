/*
 * Runs four daemon threads: the first runs one Runnable and the other three share a second. start
 * launches them all, and shutdown interrupts them and drops every reference.
 */
package unnamed;

public final class ThreadPool2{
    public Thread[] threads=new Thread[4];
    public final void start(){
        try {
            for (Thread thread : threads) {
                // setDaemon must come before start; a throw stops the loop, is logged, and leaves
                // the remaining threads unstarted.
                thread.setDaemon(true);
                thread.start();
            }
        } catch (Throwable e) {
            Logger.logErrorWithTag("ThreadPool", "start", e);
        }
    }
    public final void shutdown(){
        Thread[] thread=this.threads;
        if(thread == null){
            return;
        }
        for(int i=0,len=thread.length;i<len;i++){
            this.threads[i].interrupt();
            this.threads[i]=null;
        }
        // With threads null, a second shutdown returns at once, and a later start fails inside its
        // try and is only logged.
        this.threads=null;
    }
    public ThreadPool2(Runnable runnable, Runnable runnable2) {
        for(int i=0;i<4;i++) {
            if(i == 0) {
                this.threads[0] = new Thread(runnable);
            } else {
                this.threads[i] = new Thread(runnable2);
            }
        }
    }
}
