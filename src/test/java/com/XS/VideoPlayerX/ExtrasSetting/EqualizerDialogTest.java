package com.XS.VideoPlayerX.ExtrasSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.XS.VideoPlayerX.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerDialogTest.ShadowDeviceEqualizer.class)
public class EqualizerDialogTest {

    /**
     * The device's part: an equalizer with five bands, a level range of -range..range millibels
     * and these band frequency ranges (millihertz; band 0 starts below 1 Hz). Levels set on an
     * instance stay with that instance (ShadowAudioEffect keeps them per object). Some devices
     * report more bands.
     */
    @Implements(value = Equalizer.class)
    public static class ShadowDeviceEqualizer extends ShadowEqualizer {
        static short range = 1500;
        static short bands = 5;
        static final int[][] BANDS = {
                {500, 120_000}, {120_000, 460_000}, {460_000, 1_800_000},
                {1_800_000, 7_000_000}, {7_000_000, 20_000_000}};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
            int id = p.getInt(0);
            if (p.limit() == 4 && id == Equalizer.PARAM_LEVEL_RANGE) {
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                        .putShort((short) -range).putShort(range).rewind());
            }
            if (p.limit() == 8 && id == Equalizer.PARAM_BAND_FREQ_RANGE) {
                int[] band = BANDS[p.getInt(4)];
                return Optional.of(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                        .putInt(band[0]).putInt(band[1]).rewind());
            }
            if (p.limit() == 4 && id == Equalizer.PARAM_NUM_BANDS) {
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(bands).rewind());
            }
            if (p.limit() == 8 && id == Equalizer.PARAM_BAND_LEVEL) { // a band not set yet: flat
                return Optional.of(ByteBuffer.allocate(2));
            }
            return super.getDefaultParameter(param);
        }
    }

    /** The device's part on a device without bass boost: creating one fails as the platform does. */
    @Implements(value = BassBoost.class)
    public static class ShadowMissingBassBoost extends ShadowAudioEffect {
        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            throw new UnsupportedOperationException("Effect library not loaded");
        }
    }

    private static final int[] SLIDERS = {R.id.slider_1, R.id.slider_2, R.id.slider_3, R.id.slider_4, R.id.slider_5};

    @After
    public void restoreRange() {
        ShadowDeviceEqualizer.range = 1500;
        ShadowDeviceEqualizer.bands = 5;
    }

    private static EqualizerDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EqualizerDialog dialog = new EqualizerDialog(activity);
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** A finger put down on the dial to the right of its centre (90 degrees: 25) and moved there. */
    private static void dragRightOfCentre(CircularSeekBar dial) {
        assertTrue("dial has no size", dial.getWidth() > 0 && dial.getHeight() > 0);
        float x = dial.getWidth() * 0.75f, y = dial.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    private static int dialProgress(CircularSeekBar dial) {
        return ReflectionHelpers.getField(dial, "progress");
    }

    private static String text(EqualizerDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void assertControlsEnabled(EqualizerDialog dialog, boolean enabled) {
        for (int id : SLIDERS) {
            assertEquals(enabled, dialog.findViewById(id).isEnabled());
        }
        assertEquals(enabled, dialog.findViewById(R.id.spinner1).isEnabled());
        assertEquals(enabled, dialog.findViewById(R.id.bass_boost).isEnabled());
    }

    @Test
    public void enabledButtonTogglesAllControls() {
        EqualizerDialog dialog = show();
        View button = dialog.findViewById(R.id.enabled);
        assertControlsEnabled(dialog, false);
        assertFalse(EqualizerDialog.equalizer.getEnabled());

        button.performClick();
        assertControlsEnabled(dialog, true);
        assertTrue(EqualizerDialog.equalizer.getEnabled());
        dragRightOfCentre(dialog.findViewById(R.id.bass_boost));
        assertTrue(EqualizerDialog.bassBoost.getEnabled());

        button.performClick();
        assertControlsEnabled(dialog, false);
        assertFalse(EqualizerDialog.equalizer.getEnabled());
        assertFalse(EqualizerDialog.bassBoost.getEnabled());

        button.performClick();
        assertTrue(EqualizerDialog.bassBoost.getEnabled());
    }

    @Test
    public void theSavedPresetOpensFirstWithItsLevelsAndAnotherPickIsSavedByItsRow() {
        ShadowDeviceEqualizer.range = 5000; // exact levels, as in the preset test below
        RuntimeEnvironment.getApplication().getSharedPreferences("mp4", Context.MODE_PRIVATE)
                .edit().putInt("slt", 2).commit(); // Rock
        EqualizerDialog dialog = show();
        Spinner spinner = dialog.findViewById(R.id.spinner1);
        assertEquals("Rock", spinner.getItemAtPosition(0));
        assertEquals(1100, EqualizerDialog.equalizer.getBandLevel((short) 0));
        assertEquals(-200, EqualizerDialog.equalizer.getBandLevel((short) 2));

        dialog.findViewById(R.id.enabled).performClick();
        spinner.setSelection(2); // Normal, now in Rock's slot
        ShadowLooper.idleMainLooper();
        assertEquals(600, EqualizerDialog.equalizer.getBandLevel((short) 0));
        assertEquals(0, EqualizerDialog.equalizer.getBandLevel((short) 2));

        spinner = show().findViewById(R.id.spinner1);
        assertEquals("Normal", spinner.getItemAtPosition(0));
    }

    @Test
    @Config(shadows = ShadowMissingBassBoost.class)
    public void opensOnADeviceWithSixBandsAndNoBassBoost() {
        ShadowDeviceEqualizer.bands = 6;
        EqualizerDialog dialog = show();
        assertNull(EqualizerDialog.bassBoost);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.slider_5).getVisibility());

        dialog.findViewById(R.id.enabled).performClick();
        ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(8); // Flat
        ShadowLooper.idleMainLooper();
        dragRightOfCentre(dialog.findViewById(R.id.bass_boost));
        assertEquals(0, EqualizerDialog.equalizer.getBandLevel((short) 4));
    }

    @Test
    public void presetSetsItsBandLevelsAndClearsBassBoost() {
        // syncBandSliders' setProgress writes each level back through onProgressChanged, rounded
        // to the slider's step: 30 mb on -1500..1500 (200 -> 180). A step of 100 mb keeps every
        // preset level exact, however often the spinner reports the selection.
        ShadowDeviceEqualizer.range = 5000;
        EqualizerDialog dialog = show();
        dialog.findViewById(R.id.enabled).performClick();
        CircularSeekBar dial = dialog.findViewById(R.id.bass_boost);
        dragRightOfCentre(dial);
        assertTrue(EqualizerDialog.bassBoost.getEnabled());
        String bassLabel = text(dialog, R.id.bass_boost_label);

        ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(5); // Latin
        ShadowLooper.idleMainLooper();

        int[] latin = {1200, 400, -600, 200, 1400};
        for (int b = 0; b < 5; b++) {
            assertEquals("band " + b, latin[b], EqualizerDialog.equalizer.getBandLevel((short) b));
            assertEquals("slider " + b, latin[b] / 100 + 50, ((SeekBar) dialog.findViewById(SLIDERS[b])).getProgress());
        }
        assertFalse(EqualizerDialog.bassBoost.getEnabled());
        assertEquals(0, EqualizerDialog.bassBoost.getRoundedStrength());
        assertEquals(50, dialProgress(dial));
        assertEquals(bassLabel, text(dialog, R.id.bass_boost_label));
    }

    @Test
    public void sliderProgressSetsItsBandLevelAndLabel() {
        EqualizerDialog dialog = show();
        short otherBand = EqualizerDialog.equalizer.getBandLevel((short) 0);

        ((SeekBar) dialog.findViewById(R.id.slider_2)).setProgress(75);

        assertEquals(750, EqualizerDialog.equalizer.getBandLevel((short) 1));
        assertEquals("120Hz-460Hz    750", text(dialog, R.id.slider_label_2));
        assertEquals(otherBand, EqualizerDialog.equalizer.getBandLevel((short) 0));
        // Frequencies under 1000 mHz print as "", and 1 800 000 mHz as 1kHz.
        assertTrue(text(dialog, R.id.slider_label_1).startsWith("-120Hz    "));
        assertTrue(text(dialog, R.id.slider_label_3).startsWith("460Hz-1kHz    "));
    }

    @Test
    public void dragOnTheDialSetsBassBoostOnlyWhileEnabled() {
        EqualizerDialog dialog = show();
        CircularSeekBar dial = dialog.findViewById(R.id.bass_boost);
        String bassLabel = text(dialog, R.id.bass_boost_label);

        dragRightOfCentre(dial);
        assertFalse(EqualizerDialog.bassBoost.getEnabled());
        assertEquals(0, EqualizerDialog.bassBoost.getRoundedStrength());
        assertEquals(50, dialProgress(dial));
        assertEquals(bassLabel, text(dialog, R.id.bass_boost_label));

        dialog.findViewById(R.id.enabled).performClick();
        dragRightOfCentre(dial);
        assertTrue(EqualizerDialog.bassBoost.getEnabled());
        assertEquals(25, EqualizerDialog.bassBoost.getRoundedStrength());
        assertEquals(25, dialProgress(dial));
        assertEquals("Bass  25", text(dialog, R.id.bass_boost_label));
    }
}
