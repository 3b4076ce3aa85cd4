/*
 * Records one audio clip to an MPEG-4/AAC file in the current survey's audio directory and lets
 * the user play it back. On save, the file name is added to the waterbody or household survey,
 * chosen by the application's survey type. Record and Play are toggles: recordReady and playReady
 * say whether the next press starts or stops, while recordActive and playActive say whether a
 * recorder or player is running. releasePlayers stops whatever is running, and both onPause and
 * finishRecording go through it. Recording also stops on its own after maxDuration seconds, via
 * onInfo.
 */
package com.tormevik.fisheries;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class PACSFishWBAudioActivity extends BaseActivity 
      implements MediaPlayer.OnCompletionListener, MediaRecorder.OnInfoListener, View.OnClickListener
{

	private TextView titleView;
	private Button recordButton, playButton, saveButton, cancelButton;
	private TextView recordLabel, playLabel;
	private MediaPlayer player = null;
	private MediaRecorder recorder = null;
    /**
     * recordReady and playReady are true when the next toggle will start; toggleRecord and
     * togglePlayback invert them after each call. recordActive and playActive are true only while
     * a recorder or player is running.
     */
    private boolean recordReady = true, playReady = true, recordActive = false, playActive = false;
    /**
     * Full path of the clip. getFilePath sets it and reuses it while the name stays the same.
     */
    private String filePath = null;
    /**
     * Limit in seconds, converted to milliseconds for MediaRecorder.
     */
    private int maxDuration;
    private EditText fileNameField;
    private File audioDir;
    private SurveyRecord waterbodySurvey;
    private HouseholdSurvey householdSurvey;
    /**
     * Set once a recorder has prepared, so finishRecording knows a file may exist to keep or
     * delete.
     */
    private boolean hasRecording = false;
    
    private void finishRecording(boolean isSaved)
    {
    	// Stopping first makes stop() finalise an active recording's file before it is kept or
    	// deleted.
    	releasePlayers();
    	
    	if(hasRecording) {
    		File inputAudio = new File(filePath);    	
        	if(isSaved) {
        		if(getFisheriesApplication().getSurveyType() == SurveyType.WATERBODY_SURVEY)
        		{
        			// Only the bare file name is stored, not the path: for filePath
        			// ".../Audio3.mp4" the survey gets "Audio3.mp4".
        			waterbodySurvey.addAudio(inputAudio.getName());
        		}
        		else if(getFisheriesApplication().getSurveyType() == SurveyType.HOUSEHOLD_SURVEY)
        		{
        			householdSurvey.addAudio(inputAudio.getName());
        		}        	
        	}
        	else {
        		// Cancelling removes the clip from disk.
        		if(inputAudio.exists())
        			inputAudio.delete();
        	}
    	}
    	finish();
    }

    private void releasePlayers()
    {
    	if (recorder != null) {
			// An active recorder is stopped through toggleRecord, so the button, label and
			// recordReady are reset along with the release. Playback is handled the same way
			// below.
			if(recordActive) {
				toggleRecord();
			}
			else {
				recorder.release();
				recorder = null;
			}
		}
		
		if (player != null) {
			if(playActive) {
				togglePlayback();
			}
			else {
				player.release();
				player = null;
			}
		}    	
    }
    private void startOrStopRecording(boolean start) {
    	
        if (start)
            startRecording();
        else 
            stopRecording();
        
    }
    
    private void startPlayback() {
		// A new player is made for each playback and released in stopPlayback.
		player = new MediaPlayer();
        try {
        	player.setDataSource(filePath);
        	player.setOnCompletionListener(this);
        	// prepare() is synchronous, so start() can follow at once. On IOException, playActive
        	// stays false.
        	player.prepare();
        	player.start();
        	playActive = true;
        } catch (IOException e) {
            Log.e("Waterbody Audio Activity", "prepare() failed");
        }
    }
    
    private void startOrStopPlayback(boolean start) {
        if (start)
            startPlayback();
        else 
            stopPlayback();
    }
    
    /**
     * Runs on a Stop press and, through onCompletion, when the clip ends.
     */
    private void stopPlayback() {
    	playActive = false;
    	player.release();
		player = null;
    }
    
    private void startRecording() {
		recorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, then prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(getFilePath());
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The 90 seconds set in onCreate become 90000 ms. Reaching the limit sends
        // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to onInfo.
        recorder.setMaxDuration(maxDuration * 1000);
        recorder.setOnInfoListener(this);

        try {
            recorder.prepare();
            // Set before start(), so a file counts as present even if the recording is stopped
            // right away.
            hasRecording = true;
            recorder.start();
            recordActive = true;
        } catch (IOException e) {
            Log.e("Waterbody Audio Activity", "prepare() failed");
            // Nothing records: the recorder goes, and with recordReady false toggleRecord leaves the
            // button on Record and ready for another try.
            recorder.release();
            recorder = null;
            recordReady = false;
        }
        
	}
        
    private void stopRecording() {
    	recordActive = false;
    	recorder.stop();
        recorder.release();
        recorder = null;
        // Play becomes available only after a recording has stopped and its file is complete.
        playButton.setEnabled(true);        
	}

    private void togglePlayback() {	
    	// Acts on playReady before inverting it. With playReady true, startPlayback runs, the
    	// button shows Stop, and playReady becomes false for the next press.
    	startOrStopPlayback(playReady);
        if(playReady) {
        	playButton.setBackgroundResource(R.drawable.stop_audio);
        	playLabel.setText(getResources().getString(R.string.stop));        
        }
        else {
        	playButton.setBackgroundResource(R.drawable.play_audio);
        	playLabel.setText(getResources().getString(R.string.play));        	
        }
        playReady = !playReady;
    }
    
    private void toggleRecord() {	
    	// Same pattern as togglePlayback: start or stop according to recordReady, update the
    	// button and label, then invert recordReady.
    	startOrStopRecording(recordReady);
        if(recordReady) {
        	recordButton.setBackgroundResource(R.drawable.stop_audio);
        	recordLabel.setText(getResources().getString(R.string.stop));        
        }
        else {
        	recordButton.setBackgroundResource(R.drawable.record_audio);
        	recordLabel.setText(getResources().getString(R.string.record));        	
        }
        recordReady = !recordReady;
    }
    
    String getFilePath()
    {
    	String name = "";
    	
    	// Disabling the name field fixes the file name once recording has begun.
    	fileNameField.setEnabled(false);
    	name = fileNameField.getText().toString();
    	// contains is a substring test. A filePath of ".../Audio3.mp4" contains "Audio3", so the
    	// path is reused and a second recording goes to the same file. Otherwise the path becomes
    	// audioDir + separator + name + ".mp4".
    	if(filePath == null || !filePath.contains(name)) {
    		String mFileName = new StringBuilder(name).append(".mp4").toString();
    		filePath = new StringBuilder(audioDir.getAbsolutePath()).append(File.separator).append(mFileName).toString();
    	}
    	
    	return filePath;
    }
    
	@Override
	public void onBackPressed() { 
		// Back counts as cancel: the result is RESULT_CANCELED and the clip is deleted.
		getFisheriesApplication().playErrorTone();
		setResult(Activity.RESULT_CANCELED);
		finishRecording(false);
	}
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_wbarecord:
			getFisheriesApplication().playSuccessTone();
			toggleRecord();
			break;
		case R.id.btn_wbaplay:
			getFisheriesApplication().playSuccessTone();
			togglePlayback();
			break;
		case R.id.btn_wbasave:
			getFisheriesApplication().playSuccessTone();
			// The result is set before finishRecording, which calls finish.
			setResult(Activity.RESULT_OK);
			finishRecording(true);
			break;
		case R.id.btn_wbacancel:
			getFisheriesApplication().playErrorTone();
			setResult(Activity.RESULT_CANCELED);
			finishRecording(false);
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Runs when playback reaches the end. playReady is false during playback, so
		// togglePlayback stops and releases the player and resets the button to Play.
		togglePlayback();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_wbaudio);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
		// Keeps the display awake; turning the screen off would trigger onPause, which stops any
		// recording.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		titleView = (TextView) findViewById(R.id.tv_titlebar);

		recordButton = (Button) findViewById(R.id.btn_wbarecord);
		playButton = (Button) findViewById(R.id.btn_wbaplay);
		recordLabel = (TextView) findViewById(R.id.tv_wbarec);
		playLabel = (TextView) findViewById(R.id.tv_wbaplay);

		saveButton = (Button) findViewById(R.id.btn_wbasave);
		cancelButton = (Button) findViewById(R.id.btn_wbacancel);
		
		
		recordButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Stays disabled until stopRecording enables it.
		playButton.setEnabled(false);
		
		fileNameField = (EditText) findViewById(R.id.et_wbafilename);
		// The user can't edit the name; it is filled below from the survey's audio count or next
		// audio number.
		fileNameField.setEnabled(false);
		
		if(getFisheriesApplication().getSurveyType() == SurveyType.WATERBODY_SURVEY) {
			waterbodySurvey = getFisheriesApplication().getWaterbodySurvey();
			audioDir = waterbodySurvey.getAudioDir();
			fileNameField.setText("Audio"+Integer.toString(waterbodySurvey.getAudioCount()));
			titleView.setText(new StringBuilder(getResources().getString(R.string.wbsurvey)).append(" : ").append(getResources().getString(R.string.wbaudio)).toString());
			householdSurvey =  null;
		}
		else if(getFisheriesApplication().getSurveyType() == SurveyType.HOUSEHOLD_SURVEY) {
			householdSurvey = getFisheriesApplication().getHouseholdSurvey();
			audioDir = householdSurvey.getAudioDir();
			fileNameField.setText("Audio"+Integer.toString(householdSurvey.getNextAudioNumber()));
			titleView.setText(new StringBuilder(getResources().getString(R.string.hhsurvey)).append(" : ").append(getResources().getString(R.string.wbaudio)).toString());
			waterbodySurvey =  null;
		}

		// finish() does not end onCreate early; the statements after it still run.
		if(!audioDir.exists()) {
			logger.log("Waterbody Audio Activity", "No Audio directory. Exiting");
			Toast.makeText(this, "No Audio directory. Exiting the Audio Recording mode", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		// In seconds; startRecording multiplies this by 1000.
		maxDuration = 90;
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		switch(what){
		// At the limit, toggleRecord stops and releases the recorder and resets the button, just
		// as a Stop press would. The error tone signals the cut-off.
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
				toggleRecord();
				getFisheriesApplication().playErrorTone();
				break;
		}		
	}

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any recording or playback and frees the recorder and player.
        releasePlayers();
    }

}
