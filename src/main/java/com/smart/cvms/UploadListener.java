/*
 * Callbacks an uploader reports to: a result, a failure reason, or progress.
 */
package com.smart.cvms;

public interface UploadListener {

	public abstract void OnSuccess(Object result);

	public abstract void OnFailed(Object failReason);

	public abstract void OnProgress(Integer persent);

}
