/*
 * Shows the settings screen with the choices passed in by the launching intent already selected,
 * and hands the user's picks back as the activity result. onCreate turns the incoming switch name
 * into a radio button through its position in cSources, which is also its position in cOptions.
 * onSaveClick turns the checked button back into that same position, so the two arrays must stay
 * in the same order.
 */
package cz.rennolin.fun.horrorflashlightdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import cz.rennolin.fun.horrorflashlightdemo.controllers.LightController;
import cz.rennolin.fun.horrorflashlightdemo.controllers.TwoStateEnum;

import java.util.Arrays;

/**
 * Settings: the light source and the auto loop. Save returns them, Back changes nothing.
 */
public class MenuActivity extends Activity {
	/** Extras: light source (switch id in, index out) and auto loop code */
	public static final String cSource="source";
	public static final String cAutoLoop="auto_loop";

	/** Options by source index: 0 front, 1 back, 2 both */
	private static final int[] cOptions={R.id.option_front, R.id.option_back, R.id.option_both};
	private static final String[] cSources={LightController.FRONT, LightController.BACK, LightController.BOTH};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_view);
		// indexOf gives the position of the incoming name in cSources, e.g. "both" gives 2 and so
		// option_both; the extra must be one of the three names.
		int source=Arrays.asList(cSources).indexOf(getIntent().getStringExtra(cSource));
		((RadioButton) findViewById(cOptions[source])).setChecked(true);
		((CheckBox) findViewById(R.id.checkbutton)).setChecked(
				getIntent().getIntExtra(cAutoLoop, TwoStateEnum.OFF.getCode())==TwoStateEnum.ON.getCode());
	}

	public void onSaveClick(View view) {
		// Starts at 0 (front) in case no option is checked; if several were checked, the last one
		// found wins.
		int source=0;
		for (int i=0; i<cOptions.length; i++){
			if (((RadioButton) findViewById(cOptions[i])).isChecked()){
				source=i;
			}
		}
		boolean autoLoop=((CheckBox) findViewById(R.id.checkbutton)).isChecked();
		// The auto loop goes back as a TwoStateEnum code, the same form onCreate reads it in.
		setResult(RESULT_OK, new Intent().putExtra(cSource, source)
				.putExtra(cAutoLoop, (autoLoop ? TwoStateEnum.ON : TwoStateEnum.OFF).getCode()));
		finish();
	}
}
