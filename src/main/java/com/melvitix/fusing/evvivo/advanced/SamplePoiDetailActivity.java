/*
 * Shows one point of interest's id, title and description in three text views, reading each as a
 * string from the launching intent's extras under the keys declared below.
 */
package com.melvitix.fusing.evvivo.advanced;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.melvitix.fusing.R;

public class SamplePoiDetailActivity extends Activity {

	/* extras keys for intent. */
	public static final String EXTRAS_KEY_POI_ID = "id";
	public static final String EXTRAS_KEY_POI_TITILE = "title";
	public static final String EXTRAS_KEY_POI_DESCR = "description";


	@Override
	protected void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_poidetail );

		// Each value is read with getString, so a key missing from the extras yields null text.
		final Bundle extras = getIntent().getExtras();
		( (TextView) findViewById( R.id.poi_detail_id_field_text_view ) ).setText( extras.getString( EXTRAS_KEY_POI_ID ) );
		( (TextView) findViewById( R.id.poi_detail_name_field_text_view ) ).setText( extras.getString( EXTRAS_KEY_POI_TITILE ) );
		( (TextView) findViewById( R.id.poi_detail_description_field_text_view ) ).setText( extras.getString( EXTRAS_KEY_POI_DESCR ) );
	}
}
