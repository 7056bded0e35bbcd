package com.DrameZa.Activitys.Image.loader;

/**
 * Called on each loader's own thread, with a LoadException code.
 */
public abstract interface LoadListener {

	/**
	 * 로드시 발생하는 이벤트를 처리하는 인터페이스
	 * 
	 * @param index
	 *            해당 로드 인덱스
	 * @param message
	 *            해당 로드 메세지
	 * @param code
	 *            해당 로드 코드
	 * @function 각각의 로더의 결과를 처리한다.
	 */
	public abstract void onLoadStatus(int index, String message, int code);
}
