/*
 * Runs caller-supplied work on an AsyncTask. connect checks connectivity and executes;
 * onPreExecute shows an optional Loading dialog and calls onTaskStart. doInBackground calls
 * onTaskProcess off the UI thread, and onPostExecute dismisses the dialog and passes the result to
 * onTaskComplete. setTaskListener, checkInternet and setDialog must be called before connect,
 * since the flags are read at start; without a listener the task yields null and no callbacks run.
 */
package com.alvalix.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class ServiceListener<T> extends AsyncTask<String, Void, T> {

    private OnTaskExecute<T> mOnTaskExecute;
    private Context context;
    private ProgressDialog dialog;
    /**
     * Both default to true, so by default connect checks connectivity and a dialog is shown.
     */
    boolean checkInternet = true, isDialog = true;

    public ServiceListener(Context context) {
        this.context = context;
    }

    public void checkInternet(boolean isCheck) {
        this.checkInternet = isCheck;
    }

    public void setDialog(boolean isDialog) {
        this.isDialog = isDialog;
    }

    @Override
    protected void onPreExecute() {
        if (isDialog) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }

        if (mOnTaskExecute != null)
            mOnTaskExecute.onTaskStart();
    }

    @Override
    protected T doInBackground(String... params) {

        if (mOnTaskExecute != null)
            return mOnTaskExecute.onTaskProcess();

        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);

        if (isDialog) {
            try {
                // Any exception from dismiss is only printed, so onTaskComplete below still runs.
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (mOnTaskExecute != null) {
            mOnTaskExecute.onTaskComplete(result);
        }
    }

    public void connect(String params) {
        // When offline, only a "No Internet" alert appears and the task never executes, so no
        // callback runs.
        if (checkInternet && !CheckOnline.check(context)) {
            new DialogCreate(context).Alert("No Internet");
        } else {
            // A null argument runs with no parameters; doInBackground ignores them either way. An
            // AsyncTask runs only once, so each request needs a new instance.
            if (params == null)
                this.execute();
            else
                this.execute(params);
        }
    }

    public interface OnTaskExecute<T> {

        public void onTaskStart();

        public T onTaskProcess();

        public void onTaskComplete(T result);
    }

    public void setTaskListener(OnTaskExecute<T> listener) {
        this.mOnTaskExecute = listener;
    }

    public void showAlert(String msg) {
        new DialogCreate(context).Alert(msg);
    }

    public void showAlert(String msg, DialogInterface.OnClickListener onClick) {
        if (onClick != null) {
            new DialogCreate(context).Alert(msg, "OK", onClick);
        } else {
            new DialogCreate(context).Alert(msg);
        }
    }

    public void showAlertTimeOut(DialogInterface.OnClickListener onClick) {
        if (onClick != null) {
            new DialogCreate(context).Alert("Time out.", "OK", onClick);
        } else {
            new DialogCreate(context).Alert("Time out.");
        }
    }

}
