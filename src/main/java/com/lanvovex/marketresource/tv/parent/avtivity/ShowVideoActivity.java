/*
 * Plays one chat video in a VideoView with standard media controls, choosing the source once in
 * onCreate.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanvovex.marketresource.tv.parent.R;

import java.io.File;

/**
 * Plays a chat video: the local file at extra "localpath" when it exists, or else the video at
 * "remotepath".
 */
public class ShowVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_chat_video);
		VideoView videoView = (VideoView) findViewById(R.id.chat_video_view);
		String localPath = getIntent().getStringExtra("localpath");
		videoView.setMediaController(new MediaController(this));
		// The local path is used only when it is given and the file exists. For example, a
		// localpath whose file was deleted falls back to streaming remotepath.
		videoView.setVideoPath(localPath != null && new File(localPath).exists() ? localPath
				: getIntent().getStringExtra("remotepath"));
		// Playback starts at once; the MediaController attached above provides pause and seek.
		videoView.start();
	}
}
