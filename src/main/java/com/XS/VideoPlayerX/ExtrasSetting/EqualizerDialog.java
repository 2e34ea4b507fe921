/*
 * Drives a five-band equalizer dialog and a bass control over the platform Equalizer and BassBoost
 * effects on audio session 0. The constructor inflates the layout, starts every control disabled
 * and greyed, creates both effects and releases any left by an earlier dialog, hides sliders the
 * device has no band for, and moves the saved preset to the top of the spinner. Moving a slider
 * maps its progress linearly onto the equalizer's millibel range for that band. Choosing a preset
 * writes a row of presetLevels to the bands, switches bass off, moves the sliders to match and
 * saves the choice. The effects, sliders and level range are static, so every dialog instance
 * shares them.
 */
package com.XS.VideoPlayerX.ExtrasSetting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.XS.VideoPlayerX.R;

public class EqualizerDialog extends AlertDialog 
                             implements SeekBar.OnSeekBarChangeListener, 
                                        CompoundButton.OnCheckedChangeListener,
                                        CircularSeekBar.OnBassChangeListener {

	Context context = null;
    View contentView = null;
    /**
     * Static, so a newly built dialog finds the previous dialog's equalizer here and releases it
     * before creating its own.
     */
    static Equalizer equalizer;
    static Button enabledButton;
    static BassBoost bassBoost;
    TextView bassBoostLabel = null;
    TextView selectTypeLabel;
    RelativeLayout mainLayout;
    static CircularSeekBar bassBoostBar;
    TextView[] bandLabels = new TextView[5];
    /**
     * Static and shared by every instance; each constructor overwrites the five entries with its
     * own views.
     */
    static SeekBar[] bandSliders = new SeekBar[5];
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * minLevel 0 and maxLevel 100 are used as the scale until an equalizer reports its range;
     * bandCount is 0 until an equalizer reports its bands.
     */
    static int minLevel,maxLevel = 100,bandCount;
    /**
     * The order matches the rows of presetLevels. The constructor swaps the saved preset into slot
     * 0, and PresetSelectionListener maps the spinner position back to the row.
     */
    private String[] presetNames = new String[]{
    		                                 "Normal",
                                             "HipHop",
                                             "Rock",
                                             "Dance",
                                             "Pop",
                                             "Latin",
                                             "Metal",
                                             "Classical",
                                             "Flat"
    };
    private Spinner presetSpinner;
    private static int[][] presetLevels;
    /**
     * Preset row read from key "slt", or -1 when none has been saved.
     */
    int savedPresetIndex = 0;
    /**
     * The first onItemSelected call only increments this, so the spinner's initial selection is
     * not saved as the user's choice.
     */
    int selectionCount = 0;
    /**
     * Mirrors the toggle button; false matches the disabled, grey controls the constructor sets
     * up.
     */
    boolean enabled=false;
	public EqualizerDialog(Context context) {
		super(context);
		this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.equalizer, null);
        
        // Width wraps the content and height is fixed at 400 pixels.
        contentView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, 400));
        
        setView(contentView);

		enabledButton = contentView.findViewById(R.id.enabled);
        mainLayout = contentView.findViewById(R.id.mainLayout);
        selectTypeLabel= contentView.findViewById(R.id.Select_Type);
		bassBoostBar = contentView.findViewById(R.id.bass_boost);
		bassBoostBar.setOnSeekBarChangeListener(this);
		
		bassBoostLabel = contentView.findViewById(R.id.bass_boost_label);

		bandSliders[0] = contentView.findViewById(R.id.slider_1);
		bandLabels[0] = contentView.findViewById(R.id.slider_label_1);
        bandSliders[1] = contentView.findViewById(R.id.slider_2);
        bandLabels[1] = contentView.findViewById(R.id.slider_label_2);
        bandSliders[2] = contentView.findViewById(R.id.slider_3);
        bandLabels[2] = contentView.findViewById(R.id.slider_label_3);
        bandSliders[3] = contentView.findViewById(R.id.slider_4);
        bandLabels[3] = contentView.findViewById(R.id.slider_label_4);
        bandSliders[4] = contentView.findViewById(R.id.slider_5);
        bandLabels[4] = contentView.findViewById(R.id.slider_label_5);
        this.presetSpinner = contentView.findViewById(R.id.spinner1);
        // Every control starts disabled and grey so it matches enabled being false; the click
        // handler below flips them together.
        presetSpinner.setEnabled(false);
        bandSliders[0].setEnabled(false);
		bandSliders[1].setEnabled(false);
		bandSliders[2].setEnabled(false);
		bandSliders[3].setEnabled(false);
		bandSliders[4].setEnabled(false);
		bandLabels[0].setTextColor(Color.parseColor("#ffbbbbb1"));
		bandLabels[1].setTextColor(Color.parseColor("#ffbbbbb1"));
		bandLabels[2].setTextColor(Color.parseColor("#ffbbbbb1"));
		bandLabels[3].setTextColor(Color.parseColor("#ffbbbbb1"));
		bandLabels[4].setTextColor(Color.parseColor("#ffbbbbb1"));
        bassBoostLabel.setTextColor(Color.parseColor("#ffbbbbb1"));
		bassBoostBar.setEnabled(false);
        enabledButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle the equalizer controls on or off
				if (enabled==false) {
					enabled=true;
					enabledButton.setBackgroundResource(R.drawable.check);
					presetSpinner.setEnabled(true);
					bandSliders[0].setEnabled(true);
					bandSliders[1].setEnabled(true);
					bandSliders[2].setEnabled(true);
					bandSliders[3].setEnabled(true);
					bandSliders[4].setEnabled(true);
					bassBoostBar.setEnabled(true);
					bandLabels[0].setTextColor(Color.parseColor("#FFFFFF"));
					bandLabels[1].setTextColor(Color.parseColor("#FFFFFF"));
					bandLabels[2].setTextColor(Color.parseColor("#FFFFFF"));
					bandLabels[3].setTextColor(Color.parseColor("#FFFFFF"));
					bandLabels[4].setTextColor(Color.parseColor("#FFFFFF"));
					bassBoostLabel.setTextColor(Color.parseColor("#FFFFFF"));
					selectTypeLabel.setText(R.string.enabled);
				} else {
					enabled=false;
					enabledButton.setBackgroundResource(R.drawable.uncheck);
					presetSpinner.setEnabled(false);
					bandSliders[0].setEnabled(false);
					bandSliders[1].setEnabled(false);
					bandSliders[2].setEnabled(false);
					bandSliders[3].setEnabled(false);
					bandSliders[4].setEnabled(false);
					bandLabels[0].setTextColor(Color.parseColor("#ffbbbbb1"));
					bandLabels[1].setTextColor(Color.parseColor("#ffbbbbb1"));
					bandLabels[2].setTextColor(Color.parseColor("#ffbbbbb1"));
					bandLabels[3].setTextColor(Color.parseColor("#ffbbbbb1"));
					bandLabels[4].setTextColor(Color.parseColor("#ffbbbbb1"));
					bassBoostLabel.setTextColor(Color.parseColor("#ffbbbbb1"));
					bassBoostBar.setEnabled(false);
					selectTypeLabel.setText(R.string.disabled);
				}
				// The effects follow the switch, so a switched-off equalizer no longer shapes the sound.
				if (equalizer != null) equalizer.setEnabled(enabled);
				// Bass stays off at zero strength even when the switch is on, the same rule
				// onBassChanged uses.
				if (bassBoost != null) bassBoost.setEnabled(enabled && bassBoost.getRoundedStrength() > 0);
			}
		});

        this.presetSpinner.setOnItemSelectedListener(new EqualizerDialog.PresetSelectionListener());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, this.presetNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner.setAdapter(adapter);
        try
        {
            // Uses priority 0 on audio session 0, the global output mix. The one an earlier dialog
            // created is released first. If construction throws, equalizer stays null and the band
            // setup below is skipped.
            if (equalizer != null) equalizer.release();
            equalizer = null;
            equalizer = new Equalizer(0, 0);

        }
        catch (Exception e)
        {
          Log.e("love " ,"pakistan");
        }
        
        if(equalizer != null) { 
        	
        	// The equalizer starts off, like the controls; enabledButton switches it on.
        	equalizer.setEnabled(enabled);
        	
	        // Only five bands have sliders and preset levels.
	        bandCount = Math.min(equalizer.getNumberOfBands(), bandSliders.length);
	        
	        // The two values are the lowest and highest band level in millibels; they set the
	        // scale of every slider.
	        short[] bandRange = equalizer.getBandLevelRange();
	        
	        // For a range of -1500 to 1500, the 3000 millibels spread over slider progress 0 to
	        // 100, so each step is 30 millibels.
	        minLevel = bandRange[0];
	        maxLevel = bandRange[1];
	        
            
            for (int b = 0; b < bandCount; b++){
            	
                if (b == bandSliders.length) {
                    break;
                }
            	
            	// The equalizer reports each band's lower and upper frequency in milliHertz, which
            	// formatFrequency divides down.
            	int[] freqRange = equalizer.getBandFreqRange((short)b);
            	
            	bandSliders[b].setOnSeekBarChangeListener(this);

            	// Each label starts as "range    0". onProgressChanged keeps the text before the
            	// first space, so the range text must not contain a space.
            	bandLabels[b].setText(formatBandRange(freqRange) + "    " + String.valueOf(0));
            }

        }

        // Hides sliders with no matching band; with bandCount 0, when no equalizer has reported
        // its bands, all five are hidden.
        for (int b = bandCount; b < bandSliders.length; b++) {
        	
        	bandSliders[b].setVisibility(View.GONE);
        	bandLabels[b].setVisibility(View.GONE);
        	
        }

        // Same release-then-create order as the equalizer, on the same global session 0; on
        // failure bassBoost stays null.
        if (bassBoost != null) bassBoost.release();
        bassBoost = null;
        try
        {
            bassBoost = new BassBoost(0, 0);
        }
        catch (Exception e)
        {
          Log.e("love " ,"pakistan");
        }

        // Sets slider positions from the current band levels, centres the bass bar and makes the
        // toggle clickable only if an equalizer exists.
        refreshControls();

        preferences = context.getSharedPreferences("mp4", Context.MODE_PRIVATE);
        savedPresetIndex = preferences.getInt("slt",-1);
        // Example: saved row 3 makes the names Dance, HipHop, Rock, Normal, …, so slot 0 shows
        // Dance and the listener maps position 0 back to row 3.
        if (savedPresetIndex!=-1) {
            // Move the saved preset name to the top of the list
            this.presetNames[0] = this.presetNames[savedPresetIndex];
            this.presetNames[savedPresetIndex] = "Normal";
        }
    }
	
	@Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 
		
		if(buttonView == enabledButton)
			equalizer.setEnabled(isChecked);
	}


	
	@SuppressLint("NewApi")
	@Override
    public void onBassChanged(CircularSeekBar seekBar, int progress,boolean fromUser){
        // Zero progress switches the effect off; any other value switches it on and goes
        // unchanged, as a short, to setStrength.
        if(seekBar == bassBoostBar && bassBoost != null) {
            bassBoost.setEnabled(progress > 0);
            bassBoost.setStrength((short)progress);
            bassBoostLabel.setText("Bass  " + String.valueOf(progress));

        }

	}
    /**
     * With milliHertz input, {60000, 230000} gives "60Hz-230Hz"; a bound below 1000 prints as
     * empty, so {0, 60000} gives "-60Hz".
     */
    public String formatBandRange(int[] range) {
        return formatFrequency(range[0]) + "-" + formatFrequency(range[1]);
    }

    /**
     * Integer division truncates: 250000 gives "250Hz" and 3600000 gives "3kHz".
     */
    public String formatFrequency(int freq) {
        if (freq < 1000)
        	return "";
        else if (freq < 1000000)
            return (freq/1000) + "Hz";
        else
            return (freq/1000000) + "kHz";
    }

    /**
     * The table is rebuilt on every call; rows follow presetNames order and the values are
     * millibel band levels. presetNum must be 0 to 8, and only the first bandCount columns are
     * written.
     */
    @SuppressLint("NewApi")
	public void applyPreset(int presetNum) {
        
        presetLevels = new int[9][5];
        
        presetLevels[0][0] = 600;
        presetLevels[0][1] = 200;
        presetLevels[0][2] = 0;
        presetLevels[0][3] = 200;
        presetLevels[0][4] = 600;
        
        presetLevels[1][0] = 1100;
        presetLevels[1][1] = 600;
        presetLevels[1][2] = 0;
        presetLevels[1][3] = 600;
        presetLevels[1][4] = 1100;
        
        presetLevels[2][0] = 1100;
        presetLevels[2][1] = 600;
        presetLevels[2][2] = -200;
        presetLevels[2][3] = 600;
        presetLevels[2][4] = 1100;        
        
        presetLevels[3][0] = 1200;
        presetLevels[3][1] = 0;
        presetLevels[3][2] = 400;
        presetLevels[3][3] = 800;
        presetLevels[3][4] = 200;        
        
        presetLevels[4][0] = -200;
        presetLevels[4][1] = 400;
        presetLevels[4][2] = 1000;
        presetLevels[4][3] = 200;
        presetLevels[4][4] = -400;        

        presetLevels[5][0] = 1200;
        presetLevels[5][1] = 400;
        presetLevels[5][2] = -600;
        presetLevels[5][3] = 200;
        presetLevels[5][4] = 1400;                
        
        presetLevels[6][0] = 800;
        presetLevels[6][1] = 200;
        presetLevels[6][2] = 1500;
        presetLevels[6][3] = 600;
        presetLevels[6][4] = 0;                
        
        presetLevels[7][0] = 1100;
        presetLevels[7][1] = 600;
        presetLevels[7][2] = -400;
        presetLevels[7][3] = 800;
        presetLevels[7][4] = 800;                
        
        presetLevels[8][0] = 0;
        presetLevels[8][1] = 0;
        presetLevels[8][2] = 0;
        presetLevels[8][3] = 0;
        presetLevels[8][4] = 0;        

        
    	if(equalizer != null) {
            for (int b = 0; b < bandCount; b++)
            	equalizer.setBandLevel((short)b, (short)presetLevels[presetNum][b]);
    	}
    	
    	// Any preset turns bass off and sets its strength to 0 before refreshControls puts the
    	// bass bar back at 50.
    	if(bassBoost != null) {
    		bassBoost.setEnabled(false);
    		bassBoost.setStrength((short)0);
    	}
    	
    	refreshControls();    
    }



    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public void resetBassBoost() {
    	
    	// Both branches put the bass bar at 50, whether or not a BassBoost exists.
    	if(bassBoost != null)
    		bassBoostBar.setProgress(50);
    	else
    		bassBoostBar.setProgress(50);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public void syncBandSliders() {
         for (int b = 0; b < bandCount; b++){
        	 
        	 short newLevel = equalizer != null ? equalizer.getBandLevel((short)b) : (short)0;
        	 // Reverses the slider mapping around a centre of 50: with range -1500 to 1500, level
        	 // 600 gives 600*100/3000+50 = 70. Without an equalizer the level is 0, so every
        	 // slider sits at 50.
        	 bandSliders[b].setProgress(newLevel * 100 / (maxLevel - minLevel) + 50);
         }
    }
    
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public void refreshControls() {
        syncBandSliders();
        resetBassBoost();

        // Without an equalizer the toggle cannot be clicked, so the controls stay disabled.
        enabledButton.setClickable(equalizer != null);
    }

	@Override
	@SuppressLint("NewApi")
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		if(equalizer != null) {
			
			// Progress is read as a percent of the range: with -1500 to 1500, progress 25 gives
			// -1500 + 3000*25/100 = -750 millibels.
			int newBandLevel = minLevel + ((maxLevel - minLevel)*progress)/100;
		    
		    for (int b = 0; b < bandCount; b++){
		        // Finds which band the moved slider belongs to by comparing view references.
		        if(bandSliders[b] == seekBar) {
		             equalizer.setBandLevel((short)b, (short)newBandLevel);
		             // Splitting on a space keeps the frequency range that the constructor wrote,
		             // then appends the new level.
		             String[] labelParts = bandLabels[b].getText().toString().split(" ");
                     bandLabels[b].setText(labelParts[0] + "    " + String.valueOf(newBandLevel));
                     break;
		        }
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {		
	}
    public class PresetSelectionListener implements Spinner.OnItemSelectedListener {
        public PresetSelectionListener() {
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The constructor swapped slot 0 with the saved preset's slot; row maps the spinner
            // position back to the preset's row, which is also the index saved under "slt".
            int row = savedPresetIndex > 0 && (position == 0 || position == savedPresetIndex) ? savedPresetIndex - position : position;
        	// With savedPresetIndex 3, position 0 gives row 3 and position 3 gives row 0; every
        	// other position is its own row.
        	applyPreset(row);
            String itemselected =  presetSpinner.getItemAtPosition(position).toString();

            editor = preferences.edit();
            // The name shown at the chosen position is stored under "showz" on every call, the
            // initial selection included.
            editor.putString("showz", presetSpinner.getItemAtPosition(position).toString());
            editor.commit();
            if (itemselected.equalsIgnoreCase("Normal")) {
                position = 0;
            }
            // selectionCount belongs to each dialog instance, so every new dialog skips saving its
            // first, automatic selection; later rows go to "slt" for the next constructor to read.
            if (selectionCount>=1) {
                editor.putInt("slt",row);
                editor.commit();
            } else{
                selectionCount += 1;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


}
