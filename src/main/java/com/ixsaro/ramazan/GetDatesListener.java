/*
 * Callbacks a download task uses to report its start and its success.
 */
package com.ixsaro.ramazan;

public interface GetDatesListener {
	public void TaskStarted();
	public void TaskEnd(boolean result);
}
