package com.lanvezo.consonants;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke drawn on the writing screen: its path and the paint it is drawn with.
 */
public class PathWithPaint {
	private Path path;
	private Paint mPaint;

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Paint getmPaint() {
		return mPaint;
	}

	public void setmPaint(Paint mPaint) {
		this.mPaint = mPaint;
	}
}
