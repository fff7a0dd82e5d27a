/*
 * An activity that lets the user pick a type and a distance radius from two radio groups, then
 * hands both choices back to the activity that started it. Each group's change listener turns the
 * checked button id into a number and keeps it in a field. Submit puts both numbers into a result
 * intent and closes. The close button just finishes.
 */
package com.melvitix.fusing.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.melvitix.fusing.R;

public class SortFragment extends AppCompatActivity {
	RadioGroup type_group;
	RadioGroup distance_group;
	Button submit;
	ImageButton cancel;
	/**
	 * Becomes 1, 2 or 3 for the three type buttons and 0 for any other id. It also stays 0 if the
	 * group is never changed before submit.
	 */
	int type_id = 0;
	/**
	 * Set from the checked button to 100, 500, 1000 or 5000. It is 0 for the "all" button, for an
	 * unknown id, or when the group is never touched, so 0 stands for no radius limit.
	 */
	int distance_radius = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sort_fragment);
		type_group = (RadioGroup) findViewById(R.id.sort_type_group);
		distance_group = (RadioGroup) findViewById(R.id.sort_distance_group);
		submit = (Button) findViewById(R.id.sort_submit);
		cancel = (ImageButton) findViewById(R.id.sort_close);

		type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
					case R.id.sort_type_01:
						type_id = 1;
						break;
					case R.id.sort_type_02:
						type_id = 2;
						break;
					case R.id.sort_type_03:
						type_id = 3;
						break;
					default:
						type_id = 0;
						break;
				}
			}
		});

		distance_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
					case R.id.sort_distance_100m:
						distance_radius = 100;
						break;
					case R.id.sort_distance_500m:
						distance_radius = 500;
						break;
					case R.id.sort_distance_1k:
						distance_radius = 1000;
						break;
					case R.id.sort_distance_5k:
						distance_radius = 5000;
						break;
					case R.id.sort_distance_all:
						distance_radius = 0;
						break;
					default:
						distance_radius = 0;
						break;

				}
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The caller must read back the extra keys "type_id" and "distance_radius" exactly
				// as written here.
				intent.putExtra("type_id", type_id);
				intent.putExtra("distance_radius", distance_radius);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No setResult call is made here, so the caller gets the default RESULT_CANCELED
				// and no extras.
				finish();
			}
		});
	}
}
