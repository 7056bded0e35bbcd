/*
 * LoadListener given to each PreloadThread; it logs every page's index and message at verbose
 * level and ignores the result code.
 */
package com.DrameZa.Activitys.Image.settings;

import com.DrameZa.util.DebugHelper;

class PageLoadLogger implements
		com.DrameZa.Activitys.Image.loader.LoadListener {
	final ImageViewModel viewModel;

	PageLoadLogger(ImageViewModel ivm) {
		viewModel = ivm;
	}

	@Override
	public void onLoadStatus(int index, String msg, int resultCode) {
		DebugHelper.logVerbose("ImageViewModel", index + "의 결과 : " + msg);
	}
}
