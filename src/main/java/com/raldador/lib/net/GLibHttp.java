/*
 * Queues HTTP POST jobs and sends them from one background thread started in the constructor.
 * httpPost appends a GLibHttpData to a shared Vector. run keeps taking the head, sends it through
 * request if its nextExecTime has passed, and otherwise appends it again at the tail. The return
 * value of request decides whether a sent job goes back into the queue, and stopAllHttp ends the
 * loop.
 */
package com.raldador.lib.net;

import android.util.Log;

import com.raldador.lib.util.DateUtil;
import com.raldador.lib.util.StringUtil;
import com.raldador.lib.util.http.GLibHttpParameter;
import com.raldador.lib.util.http.GLibHttpResponse;
import com.raldador.lib.util.http.GLibPostRequest;

import java.util.Date;
import java.util.Vector;

public class GLibHttp implements Runnable {
    private static final int WAITFORNEXTEXEC = 5;
    private static final int CONNECTIONTIMEOUT = 3000;
    private Vector requestQueue;
    private boolean running = true;
    private int sleepTime;
    
    public GLibHttp(int sleepTime) {
        this.sleepTime = sleepTime;
        // The queue is created before the thread starts, so run never sees it unassigned.
        requestQueue = new Vector();
        Thread t = new Thread(this);
        t.start();
    }
    
    // returns true when the request should be queued again
    private boolean request(GLibHttpData httpData) {
        // A job with an empty URL is skipped and dropped. On success, onFinished is called and the
        // job is dropped. On failure with a callback, onError is called and the job is requeued
        // only when getRt() is true. On failure without a callback, the job is requeued with
        // nextExecTime moved ahead by DateUtil.getMinuteAfter with WAITFORNEXTEXEC.
        boolean success = false;
        if(!StringUtil.isEmptyStr(httpData.getUrl())) {
            GLibPostRequest request = new GLibPostRequest(httpData.getUrl());
            // The whole body is sent as a single form parameter named data.
            request.addParameter(new GLibHttpParameter("data", httpData.getContent()));
            GLibHttpResponse httpResponse = request.doRequest(CONNECTIONTIMEOUT);
            success = httpResponse.isSuccess();
            if(!success) {
                if(httpData.getCallback() != null) {
                    if(httpData.getRt()) {
                        success = true;
                        httpData.getCallback().onError( httpResponse.getData());
                    } else {
                        success = false;
                        httpData.getCallback().onError( httpResponse.getData());
                    }
                } else {
                    success = true;
                    httpData.nextExecTime = DateUtil.getMinuteAfter(new Date(), WAITFORNEXTEXEC);
                }
                Log.v("GLib", httpResponse.getData());
            } else {
                if(httpData.getCallback() != null) {
                    httpData.getCallback().onFinished(httpResponse.getData());
                }
                Log.v("GLib", httpResponse.getData());
                success = false;
            }
        }
        return success;
    }
    
    public void httpPost(GLibHttpData httpData) {
        requestQueue.addElement(httpData);
    }
    
    public void httpPost(String url, String content, GLibHttpCallback callback, boolean rt) {
        httpPost(new GLibHttpData(url, content, callback, rt));
    }
    
    public void run() {
        while (running) {
            if (!requestQueue.isEmpty()) {
                GLibHttpData httpData = (GLibHttpData) requestQueue.firstElement();
                requestQueue.removeElementAt(0);
                Date current = new Date();
                if (httpData.nextExecTime.before(current)) {
                    if (request(httpData)) {
                        httpPost(httpData);
                    }
                } else {
                    httpPost(httpData);
                }
            }
            try {
                // Sleeps on every pass, even right after sending, so each pass through the loop
                // handles at most one job.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
            }
        }
    }
    
    public void stopAllHttp() {
        running = false;
    }
}
