/*
 * Base activity that gives subclasses a shared logger and controls the language of the app's
 * Resources. On create it applies the language held by the application object. The getLocalized
 * helpers instead read resources in English: they switch the shared configuration to English,
 * read, then restore a copy of the earlier settings.
 */
package com.tormevik.fisheries;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class BaseActivity extends Activity {

    protected FileLogger logger;

    protected String getLocalizedString(int id) {

    	Resources res = getResources();
	    DisplayMetrics dm = res.getDisplayMetrics();
	    android.content.res.Configuration conf = res.getConfiguration();
	    // The copy must be taken before conf is changed, because conf is the live configuration
	    // object, and the copy is what restores the earlier locale.
	    Configuration confcurrent = new Configuration(conf);
	    conf.locale = new Locale( "en" );
	    res.updateConfiguration( conf, dm );
	    String strResName = getResources().getString(id);
	    res.updateConfiguration( confcurrent, dm);  
	    
	    return strResName;    		    	
	}
    
    /**
     * idx counts from 1: idx 1 returns the first array element, idx 3 the third.
     */
    protected String getLocalizedStringArrayItem(int id, int idx) {

    	Resources res = getResources();
	    DisplayMetrics dm = res.getDisplayMetrics();
	    android.content.res.Configuration conf = res.getConfiguration();
	    Configuration confcurrent = new Configuration(conf);
	    conf.locale = new Locale( "en" );
	    res.updateConfiguration( conf, dm );
	    String strResName = getResources().getStringArray(id)[idx-1];
	    res.updateConfiguration( confcurrent, dm);  
	    return strResName;    		    	
	}
    
    /**
     * Unlike the getters, this change is kept, so every later lookup through these Resources uses
     * the chosen locale. Any value other than ENGLISH or HINDI falls back to English.
     */
    protected void setLocale(Language lang){
    	Locale locale = null;            	
    	switch (lang) {
    	case ENGLISH:
    	    locale = new Locale( "en" );
    	    break;
    	    
		case HINDI:
    	    locale = new Locale( "hi" );
    	    break;

		default:
    	    locale = new Locale( "en" );
		}
		
	    Resources res = getResources();
	    DisplayMetrics dm = res.getDisplayMetrics();
	    Configuration conf = res.getConfiguration();
	    conf.locale = locale;
	    res.updateConfiguration( conf, dm );    		    	
	}
    
    protected ArrayList getLocalizedStringArray(int id) {
    	Resources res = getResources();
	    DisplayMetrics dm = res.getDisplayMetrics();
	    android.content.res.Configuration conf = res.getConfiguration();
	    Configuration confcurrent = new Configuration(conf);
	    conf.locale = new Locale( "en" );
	    res.updateConfiguration( conf, dm );
	    ArrayList strResName = new ArrayList(Arrays.asList(getResources().getStringArray(id)));
	    res.updateConfiguration( confcurrent, dm);  
	    
	    return strResName;    		    	
	}

	public FisheriesApplication getFisheriesApplication() {
		return (FisheriesApplication) getApplication();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.logger = FisheriesApplication.getLoggerInstance();

        // Runs after the logger is set, so a subclass that calls super.onCreate first resolves its
        // strings in the app's language.
        setLocale(getFisheriesApplication().getLanguage());        
    }
}
