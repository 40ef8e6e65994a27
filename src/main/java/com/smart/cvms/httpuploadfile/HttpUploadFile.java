/*
 * Uploads a few text fields and optional files as one multipart POST on an AsyncTask worker, and
 * reports percent progress and the outcome to an UploadListener on the UI thread. doInBackground
 * builds the request and keeps it in the volatile method field, so CancelUploadTask can abort it
 * from another thread; the finally block clears it again. The JSON reply decides between
 * RETURN_SUCCESS and RETURN_FAILED, and the text in mSuccessMsg or mErrorMsg is what onPostExecute
 * passes on. setUrl and setUploadListener take effect only if they are called before execute,
 * because the worker reads url when it starts.
 */
package com.smart.cvms.httpuploadfile;

import android.os.AsyncTask;

import com.smart.cvms.UploadListener;
import com.smart.tools.StringUtils;

import io.vov.vitamio.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 进行文件上传，确定任务可以cancel
 */
public class HttpUploadFile extends AsyncTask<UploadParam, Integer, Integer>
{

    /**
     * Gets a byte count from the multipart entity; doInBackground divides it by totalSize, so it
     * is treated as a running total.
     */
    public static interface ProgressListener
    {
        void transferred(long num);
    }

    /**
     * doInBackground returns these same instances, and onPostExecute compares them by reference
     * with ==.
     */
    public static final Integer RETURN_SUCCESS = 1;
    public static final Integer RETURN_FAILED = 0;
    /**
     * Written by the worker thread and read by CancelUploadTask on the caller's thread; it is null
     * whenever no request is in flight.
     */
    volatile HttpPost method = null;
    private UploadListener iListener = null;
    private String url = "http://192.168.2.108:86/do/myapi/upload.php";
    /**
     * Stays empty, or keeps an earlier value, when the server answers with a status other than
     * 200.
     */
    private String mErrorMsg = "";
    private String mSuccessMsg = "";

    public HttpUploadFile()
    {

    }

    public String getErrorMsg()
    {
	return mErrorMsg;
    }

    public void setUploadListener(UploadListener l)
    {
	iListener = l;
    }

    /**
     * 用于防止任务在被结束后资源不被释放
     */
    public void CancelUploadTask()
    {
	// cancel(true) also interrupts the worker, but that does not unblock socket IO, so the request
	// is aborted here as well. onCancelled then runs instead of onPostExecute.
	cancel(true);
	// Reads the field once, so a worker that sets it to null between the check and the abort
	// cannot cause a null dereference.
	HttpPost m = method;
	if(m != null)
	{
	    m.abort();
	}
    };

    /**
     * Runs both from finally and from onCancelled, so it must accept a field that is already null.
     */
    private void StopUploaddMethod()
    {
	if(method != null)
	{
	    method.abort();
	    method = null;
	}
    }

    private long totalSize;

    @Override
    protected Integer doInBackground(UploadParam... params)
    {
	// Only the first parameter is used; any further ones are ignored.
	UploadParam param = params[0];
	boolean bfileExist = false;
	HttpClient httpClient = new DefaultHttpClient();
	// Sends the request through the JVM proxy settings when they are set; the port defaults to 80
	// if http.proxyPort is missing.
	if (System.getProperty("http.proxyHost") != null) // the standard proxy setting
	    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80)));
	List<File> file = new ArrayList<File>();
	List<String> name = new ArrayList<String>();
	// The part names are offset by one from the files: with two files the list is onefile,
	// onefile0, onefile1, and file 0 goes under onefile, file 1 under onefile0.
	name.add("onefile");
	if(param.getFilename().size() > 0)
	{
	    for (int i = 0; i < param.getFilename().size(); i++)
	    {
		file.add(new File(param.getFilename().get(i)));
		name.add("onefile" + i);
		// One existing path is enough to choose the file branch, and that branch then attaches
		// every listed path.
		if(file.get(i).exists())
		{
		    bfileExist = true;
		}
	    }
	}

	method = new HttpPost(url);

	CustomMultiPartEntity entity = new CustomMultiPartEntity(new ProgressListener() {
	    @Override
	    public void transferred(long num)
	    {
		// Runs on the writing thread; publishProgress hands the value to onProgressUpdate. For
		// example, 512 of 2048 bytes gives 25.
		publishProgress((int) ((num / (float) totalSize) * 100));
	    }
	});
	try
	{
	    if(bfileExist)
	    {
		entity.addPart("uid", new StringBody(String.valueOf(param.getUid()), Charset.forName("UTF-8")));
		entity.addPart("message", new StringBody(String.valueOf(param.getBlcontent()), Charset.forName("UTF-8")));
		entity.addPart("type", new StringBody(String.valueOf(param.getType()), Charset.forName("UTF-8")));
		entity.addPart("lmid", new StringBody(String.valueOf(param.getLmid()), Charset.forName("UTF-8")));
		for (int i = 0; i < param.getFilename().size(); i++)
		    entity.addPart(name.get(i), new FileBody(file.get(i)));

	    } else
	    {
		entity.addPart("uid", new StringBody(String.valueOf(param.getUid()), Charset.forName("UTF-8")));
		entity.addPart("message", new StringBody(String.valueOf(param.getBlcontent()), Charset.forName("UTF-8")));
		entity.addPart("type", new StringBody(String.valueOf(param.getType()), Charset.forName("UTF-8")));
		entity.addPart("lmid", new StringBody(String.valueOf(param.getLmid()), Charset.forName("UTF-8")));
	    }
	    // Must be read after every part is added, because the progress callback divides by it.
	    totalSize = entity.getContentLength();
	    method.setEntity(entity);
	    // Blocks until the reply arrives; an abort from CancelUploadTask makes it throw into the
	    // catch below.
	    HttpResponse response = httpClient.execute(method);
	    int status = response.getStatusLine().getStatusCode();
	    Log.i("AA", "HttpStatus=" + status);
	    // Any other status falls through to RETURN_FAILED without setting an error message.
	    if(status == 200)
	    {
		StringBuffer json = new StringBuffer();
		HttpEntity result = response.getEntity();
		if(result != null)
		{
		    InputStream is = result.getContent();
		    BufferedReader br = new BufferedReader(new InputStreamReader(is));
		    String tempLine = null;
		    while ((tempLine = br.readLine()) != null)
		    {
			json.append(tempLine);
		    }
		}
		JSONObject jsobj = StringUtils.toJSONObject(json.toString());
		// A status of 1 is success; any other value uses the reply's message field as the error
		// text.
		if(jsobj.getInt("status") == 1)
		{
		    mSuccessMsg = jsobj.toString();
		    return RETURN_SUCCESS;
		} else
		{
		    mErrorMsg = jsobj.getString("message");
		    return RETURN_FAILED;
		}
	    }

	} catch (Exception e)
	{
	    e.printStackTrace();
	    mErrorMsg = "出现异常:" + e.getMessage();
	} finally
	{
	    // Runs on every exit, including the returns above, so the request is released and a later
	    // cancel finds null.
	    StopUploaddMethod();
	}
	return RETURN_FAILED;
    }

    @Override
    protected void onPostExecute(Integer result)
    {
	// Runs only when the task was not cancelled; onCancelled replaces it after a cancel.
	if(result == RETURN_SUCCESS)
	{// 上传成功
	    if(iListener != null)
		iListener.OnSuccess(mSuccessMsg);
	} else
	{
	    if(result == RETURN_FAILED)
	    {// 上传失败
		if(iListener != null)
		    iListener.OnFailed(mErrorMsg);
	    }
	}
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
	// Drops progress updates that were queued before a cancel.
	if(!isCancelled())
	{
	    if(iListener != null)
	    {
		iListener.OnProgress(values[0]);
	    }
	}
    }

    @Override
    protected void onCancelled()
    {
	super.onCancelled();
	// Releases the request if it is still held.
	StopUploaddMethod();
    }

    public void setUrl(String paramUrl)
    {
	url = paramUrl;
    }
}
