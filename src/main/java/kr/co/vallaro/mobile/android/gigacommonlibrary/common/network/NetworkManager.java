/*
 * Queues named HTTP requests, runs them on AsyncTasks and hands each response body or failure to
 * the request's callback on the main thread. The requestRequest and requestBy* methods start a
 * progress dialog, put a NetworkTask into taskPool and call executeThreadPool. That method starts
 * idle tasks until threadCount_ reaches threadMax_. Each NetworkTask asks its Request to build the
 * HTTP call and reads the body. Its onPostExecute then frees the slot, runs another pool pass and
 * fires the callback. The session string and isForceStop are static, so every manager shares them.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.common.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.L;

import java.io.BufferedReader;
import java.io.InterruptedIOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.vallaro.mobile.android.gigacommonlibrary.Dialog.GigaDialog;
import kr.co.vallaro.mobile.android.gigacommonlibrary.R;
import kr.co.vallaro.mobile.android.gigacommonlibrary.utils.ConnectionDetector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkManager {
    protected static final String JSESSIONID="jsessionid";
    
    /**
     * Shared by all instances. When set, the next header pass or the next finishing task only
     * closes the dialog and clears the flag (the finishing task still frees its slot).
     */
    public static boolean isForceStop = false;

    /**
     * Pending and running tasks keyed by requestName. Putting a request whose name is already
     * present replaces the earlier task object. An entry leaves the map when its own task finishes
     * or when stopThreadPool clears it.
     */
    protected Map<String, NetworkTask> taskPool;
    // 쓰래드최대 갯수
    protected int threadMax_ = 2;
    // 쓰래드 현재 갯수
    protected int threadCount_ = 0;
    
    private Context mContext;
    
    /**
     * Static, so every NetworkManager and every UseSessionPostRequest sees the same value;
     * clearSession resets it even though it is an instance method.
     */
    private static String jSessionId_ = "";
    
    public NetworkManager(Context context) {
        // Resets the shared flag, so creating any new manager also drops a pending force stop for
        // all the others.
        isForceStop = false;
        taskPool = new LinkedHashMap<String, NetworkTask>();
        mContext = context;
    }

    /**
     * The dialog starts before queueing, so when executeThreadPool finds no connection or no slot
     * to fill it closes that dialog again at once. A null request does nothing, and any exception
     * is caught and passed to L.e.
     */
    public void requestRequest(Context context,Request request, String dlgMsg) {
        if (request != null) {
            try {
                GigaDialog.startProgressDialog(context, dlgMsg);
                taskPool.put(request.requestName, new NetworkTask(context,request));
                executeThreadPool(context);
            } catch (Exception e) {
                L.e(e);
            }
        }
    }
    
    
    /**
     * Same flow as the dlgMsg overload, with isCancelable passed on to the dialog.
     */
    public void requestRequest(Context context,Request request, String dlgMsg, boolean isCancelable) {
        if (request != null) {
            try {
                GigaDialog.startProgressDialog(context, dlgMsg, isCancelable);
                taskPool.put(request.requestName, new NetworkTask(context,request));
                executeThreadPool(context);
            } catch (Exception e) {
                L.e(e);
            }
        }
    }
    
    public void requestRequest(Context context,Request request) {
        if (request != null) {
            try {
                GigaDialog.startProgressDialog(context);
                taskPool.put(request.requestName, new NetworkTask(context,request));
                executeThreadPool(context);
            } catch (Exception e) {
                L.e(e);
            }
        }
    }

    /**
     * The header map reaches doInBackground as param[0] and is applied only to GET requests. The
     * task keeps it, so a later pass that starts the task sends it too.
     */
    public void requestRequest(Context context,Request request, Map<String, String> header) {
        if (request != null) {
            try {
                GigaDialog.startProgressDialog(context);
                taskPool.put(request.requestName, new NetworkTask(context,request));
                taskPool.get(request.requestName).param = new Map[] { header };
                // Unlike executeThreadPool(Context), this pass skips the connectivity check and
                // honours isForceStop.
                executeThreadPool(context, header);
            } catch (Exception e) {
                L.e(e);
            }
        }
    }

    /**
     * Starts tasks that are not yet running, looking only at the first threadMax_ keys of a copy
     * of taskPool. A ConcurrentHashMap does not keep the pool's insertion order, so queued tasks
     * need not start in the order they were added. Example: threadMax_ 2, threadCount_ 1 and three
     * pooled tasks, one of them running. Two keys are checked and at most one new task starts
     * before the count reaches 2.
     */
    public void executeThreadPool(Context context) {
        try {
            ConnectionDetector cd = new ConnectionDetector(context);
            // When offline, nothing starts and the tasks stay pooled. A later request or a
            // finishing task runs the next pass, which can start them.
            if ( !cd.isConnectingToInternet() ){      //인터넷연결 오류
                GigaDialog.stopProgressDialog();

                cd.showAlertDialog(context, context.getString(R.string.fail_internet_state),
                        context.getString(R.string.fail_connect_internet), false);

            }else {

                // Each of these means no task can or needs to start. This is also how the dialog
                // closes after the last task: onPostExecute removes that task, the pool is empty
                // and this branch runs.
                if (threadMax_ == threadCount_ || taskPool.size() == 0 || threadCount_ == taskPool.size()) {
                    GigaDialog.stopProgressDialog();
                } else {

                    ConcurrentHashMap<String, NetworkTask> conCur = new ConcurrentHashMap<String, NetworkTask>(taskPool);
                    Iterator<String> iter = conCur.keySet().iterator();
                    for (int i = 0; i < threadMax_ && i < conCur.size(); i++) {
                        String key = iter.next();
                        // Checked on every step because threadCount_ rises inside the loop.
                        if (threadCount_ >= threadMax_) {
                            break;
                        }

                        NetworkTask dt = conCur.get(key);

                        // 이미 쓰래드 실행중인 아이템의 경우 처리하지 않는다.
                        if (dt != null && dt.getStatus() != AsyncTask.Status.RUNNING) {
                            // AsyncTask runs an instance only once. A task queued without
                            // headers has no param, and doInBackground then adds none.
                            dt.execute(dt.param);
                            threadCount_++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(e);
        }
    }


    /**
     * Same pass as executeThreadPool(Context), but every task it starts receives this header map
     * as doInBackground's param, whatever the task's own param holds. When isForceStop is set, it
     * closes the dialog and clears the flag instead.
     */
    public void executeThreadPool(Context context, Map<String, String> header) {
        try {
            if (threadMax_ == threadCount_ || taskPool.size() == 0 || threadCount_ == taskPool.size() || isForceStop) {
                GigaDialog.stopProgressDialog();
                isForceStop=false;
            } else {

                ConcurrentHashMap<String, NetworkTask> conCur = new ConcurrentHashMap<String, NetworkTask>(taskPool);
                Iterator<String> iter = conCur.keySet().iterator();
                for (int i = 0; i < threadMax_ && i < conCur.size(); i++) {
                    String key = iter.next();
                    if (threadCount_ >= threadMax_) {
                        break;
                    }

                    NetworkTask dt = conCur.get(key);

                    // 이미 쓰래드 실행중인 아이템의 경우 처리하지 않는다.
                    if (dt != null && dt.getStatus() != AsyncTask.Status.RUNNING) {
                        dt.execute(header);
                        threadCount_++;
                    }
                }
            }
        } catch (Exception e) {
            L.e(e);
        }
    }
    
    public void closeProvider() {
        stopThreadPool();
    }

    /**
     * True while any task is queued or running under its name, not only while a thread is active.
     */
    public boolean isThreadRunning() {
        if (taskPool.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Drops every pooled task and zeroes threadCount_ without cancelling anything. Tasks already
     * running still finish, run a pool pass and fire their callbacks, so new requests can fill the
     * slots while those tasks are still running.
     */
    public void stopThreadPool() {
        try {
            ConcurrentHashMap<String, NetworkTask> con = new ConcurrentHashMap<String, NetworkTask>(taskPool);
            Iterator<String> iter = con.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                taskPool.remove(key);
            }
            taskPool.clear();
            threadCount_ = 0;

        } catch (Exception e) {
            L.e(e);
        }
    }

    /**
     * One AsyncTask per Request. As an inner class it updates the manager's taskPool and
     * threadCount_ from onPostExecute. result holds the body, and errorCode holds the exception
     * class name when the call failed.
     */
    public class NetworkTask extends AsyncTask<Map<String, String>, Void, String> {
        private Request request;
        private String result;
        private Context context;
        /**
         * Set only by the header overload of requestRequest; null for every other request.
         */
        private Map<String, String>[] param;
        private String errorCode;
        
        public NetworkTask(Context context,Request request) {
            this.request = request;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        
        @Override
        protected String doInBackground(Map<String, String>... param) {
            try {
                HttpParams httpParameters = new BasicHttpParams();
                // Both time-outs are 2 × 60 × 1000 = 120000 ms: two minutes to connect and two
                // minutes waiting for data.
                int timeoutConnection = 2 * 60 * 1000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);//소켓 연결 시간 초과를 설정

                int timeoutSocket = 2 * 60 * 1000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);//대기 시간 초과을 설정 

                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

                // A PostRequest subclass must return an HttpPost and any other request an HttpGet,
                // because the branches below cast the result to those types.
                Object httpRequest = request.preConnection(httpClient);
                
                // requestParam must be an ArrayList. Another List type throws at this cast and
                // null throws at size(), both before any network call, and the task then ends with
                // the generic failure string.
                List<NameValuePair> list = (ArrayList<NameValuePair>)request.requestParam;
                for ( int i =0 ; i < list.size() ; ++i )
                    L.d("requestParam : " + list.get(i).getName() + " / " + list.get(i).getValue());
                
                HttpResponse response = null;
                if( request instanceof PostRequest )
                    response = httpClient.execute((HttpPost)httpRequest);
                else
                {
                    HttpGet get = (HttpGet)httpRequest;
                    if( param != null && param.length > 0 && param[0] != null )
                    {
                        Iterator<Map.Entry<String, String>> iter = param[0].entrySet().iterator();
                        while( iter.hasNext() )
                        {
                            Map.Entry<String, String> entry = iter.next();
                            // setHeader replaces any header of the same name that preConnection
                            // already put on the GET.
                            get.setHeader(entry.getKey(), entry.getValue());
                            L.d("request param : " + entry.getKey() + " / " + entry.getValue());
                        }
                    }
                    
                    response = httpClient.execute(get);
                }

                // The HTTP status code is not examined, so any body the server returns, error
                // pages included, is treated as a result.
                HttpEntity entity = response.getEntity();

                InputStream is = entity.getContent();
                // The body is decoded as UTF-8 whatever charset the response declares, and each
                // line gets \n after it. A body "a\r\nb" therefore comes back as "a\nb\n".
                BufferedReader reader = new BufferedReader( new InputStreamReader( is, "UTF-8"), 8);
                
                StringBuilder sb = new StringBuilder();
                
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();

                result = sb.toString();

                // 응답 후처리 (세션 저장 등)
                request.postConnection(httpClient);

                // Writes the whole body to the Android log at error level under the tag JSON.
                Log.e("JSON", result);
                
            } catch (InterruptedIOException e) {
                // Connect and read time-outs (SocketTimeoutException, ConnectTimeoutException).
                L.e(e);
                // The failure callback runs in onPostExecute, on the main thread, after the toast.
                errorCode = e.getClass().getName();
                // Example: a read time-out returns "error" + the time-out text +
                // "\n(java.net.SocketTimeoutException)". onPostExecute strips "error" before the
                // toast.
                return "error" + context.getString(R.string.fail_request_time_out) + "\n(" + e.getClass().getName() + ")";
            } catch (Exception e) {
                L.e(e);
                errorCode = e.getClass().getName();
                // Any other failure returns the generic text in the same shape, including an
                // exception from preConnection or postConnection.
                return "error" + context.getString(R.string.fail_request) + "\n(" + e.getClass().getName() + ")";
            }
            return result;
        }

        
        @Override
        protected void onPostExecute(String xml) {
            try {
                // 쓰래드 완료시 쓰래드 pool 에서 쓰래드를 제거 한다.
                // Tasks dropped by stopThreadPool are no longer in the pool, so this check keeps
                // threadCount_ from going below zero for them. A newer task queued under the same
                // name stays in the pool and runs next.
                if (taskPool.containsKey(request.requestName)) {
                    if (taskPool.get(request.requestName) == this) {
                        taskPool.remove(request.requestName);
                    }
                    // Decremented even when a newer task now holds the name, because this task
                    // still took up a slot.
                    threadCount_--;
                }

                // On force stop, the remaining pooled tasks stay queued and start only when a
                // later request runs a pass.
                if( isForceStop )
                {
                    // On force stop no callback fires and no further task is started.
                    GigaDialog.stopProgressDialog();
                    isForceStop=false;
                } 
                else {
                    
                    // 다음 쓰래드를 실행
                    executeThreadPool(context);

                    // Any body starting with "error", including a server reply, counts as a
                    // failure. replace strips every "error" in the text.
                    if (xml.startsWith("error")) {
                        Toast.makeText(context, xml.replace("error", ""), Toast.LENGTH_SHORT).show();
                        // Only the catch blocks in doInBackground set errorCode. A server body
                        // that starts with "error" therefore shows the toast but reaches neither
                        // callback.
                        if (errorCode != null) {
                            request.complete.onRequestFail(errorCode);
                        }
                    } else {
                        // By this point executeThreadPool has already been called, so the next
                        // task may have started before this callback runs.
                        request.complete.onRequestComplete(xml);
                    }
                }
            } catch (Exception e) {
                // An exception thrown by onRequestComplete also lands here, so that request then
                // gets onRequestFail with the exception's class name.
                request.complete.onRequestFail(e.getClass().getName());
                L.e(e);
            }
        }
    }

    /**
     * Exceptions from createGetRequest reach the caller. A null request from it means nothing is
     * queued.
     */
    public void requestByGet(Context context,String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete) throws Exception {
        GetRequest req = GetRequest.createGetRequest(requestName, requestURL, requestParam, complete);
        if (req != null) {
            requestRequest(context,req);
        }
    }

    /**
     * Headers go through the header path: they are set on this GET, and the pass it triggers skips
     * the connectivity check.
     */
    public void requestByGet(Context context,String requestName, String requestURL, Map<String, String> header, List<NameValuePair> requestParam,
            CompleteCallback complete) throws Exception {
        GetRequest req = GetRequest.createGetRequest(requestName, requestURL, requestParam, complete);
        if (req != null) {
            requestRequest(context,req, header);
        }
    }
    
    /**
     * Every requestByPostUseSession overload catches exceptions and passes them to L.e, so the
     * caller gets no signal. A null URL or callback makes the factory return null, and nothing is
     * queued.
     */
    public void requestByPostUseSession(Context context,String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete) {
        try {
            L.d("requestByPostUseSession : "+requestURL);
          
            UseSessionPostRequest req = UseSessionPostRequest.useSessionPostRequest(requestName, requestURL, requestParam, complete);
            if (req != null) {
                requestRequest(context,req);
            }
        } catch (Exception e) {
            L.e(e);
        }
    }
    

    public void requestByPostUseSession(Context context,String requestName, String requestURL, List<NameValuePair> requestParam,
            CompleteCallback complete,String dlgMsg) {
        try {
            L.d("requestByPostUseSession : "+requestURL);
          
            UseSessionPostRequest req = UseSessionPostRequest.useSessionPostRequest(requestName, requestURL, requestParam, complete);
            if (req != null) {
                requestRequest(context,req,dlgMsg);
            }
        } catch (Exception e) {
            L.e(e);
        }
    }
    
    
    public void requestByPostUseSession(Context context,String requestName, String requestURL, List<NameValuePair> requestParam,
            CompleteCallback complete,String dlgMsg, boolean isCancelable) {
        try {
            L.d("requestByPostUseSession : "+requestURL);
          
            UseSessionPostRequest req = UseSessionPostRequest.useSessionPostRequest(requestName, requestURL, requestParam, complete);
            if (req != null) {
                requestRequest(context,req,dlgMsg, isCancelable);
            }
        } catch (Exception e) {
            L.e(e);
        }
    }
    
    public void requestByPostCreateSession(Context context,String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete) {
        try {
            CreateSessionPostRequest req = CreateSessionPostRequest.createSessionPostRequest(requestName, requestURL, requestParam, complete);
            if (req != null) {
                requestRequest(context,req);
            }
        } catch (Exception e) {
            L.e(e);
        }
    }
    
    public void requestByPostCreateSession(Context context,String requestName, String requestURL, List<NameValuePair> requestParam,
            CompleteCallback complete,String dlgMsg) {
        try {
            CreateSessionPostRequest req = CreateSessionPostRequest.createSessionPostRequest(requestName, requestURL, requestParam, complete);
            if (req != null) {
                requestRequest(context,req,dlgMsg);
            }
        } catch (Exception e) {
            L.e(e);
        }
    }

    
    /**
     * Clears the static session for every manager. UseSessionPostRequest then stops adding its
     * Cookie header, since the length check fails.
     */
    public void clearSession()
    {
        jSessionId_="";
    }

    /**
     * Static setter. UseSessionPostRequest.preConnection reads this value for its Cookie header.
     */
    public static void setSession(String session)
    {
        jSessionId_ = session;
    }

    public static String getSession()
    {
        return jSessionId_;
    }
}
