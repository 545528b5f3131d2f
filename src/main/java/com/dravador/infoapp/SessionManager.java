package com.dravador.infoapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps login state, user data and privacy acceptance in the private preferences file
 * "CertusPref".
 */
public class SessionManager {
	// Shared Preferences
	SharedPreferences pref;
	
	SharedPreferences.Editor editor;	
	
	Context _context;
	
	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Sharedpref file name
	private static final String PREF_NAME = "CertusPref";
	// All Shared Preferences Keys
	private static final String IS_LOGIN = "IsLoggedIn";
	// Session cookie (make variable public to access from outside)
	public static final String KEY_COOKIE = "cookie";
	// User data (make variable public to access from outside)
	public static final String KEY_DATOS = "datos";
	// Email address (make variable public to access from outside)
	public static final String KEY_EMAIL = "email";
	// User name (make variable public to access from outside)
	public static final String KEY_NOMBRE = "nombre";
	// Phone number (make variable public to access from outside)
	public static final String KEY_TELEFONO = "telefono";
	// Aceptar Privacidad
	public static final String KEY_PRIVACY = "privacy";
	
	/**
	 * One editor is created here and shared by every write method. Each of them commits on its
	 * own, which is why the lint warning is suppressed.
	 */
	@SuppressLint("CommitPrefEdits")
	public SessionManager(Context context){
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}
		
	/**
	 * The login flag and all user fields are written together and saved in a single commit.
	 */
	public void createLoginSession(String cookie, String telefono, String email, String nombre, String datos){		
		// Storing login value as TRUE
		editor.putBoolean(IS_LOGIN, true);
				
		editor.putString(KEY_COOKIE, cookie);		
		editor.putString(KEY_TELEFONO, telefono);	
		editor.putString(KEY_EMAIL, email);
		editor.putString(KEY_NOMBRE, nombre);

		editor.putString(KEY_DATOS, datos);
		// commit changes
		editor.commit();
	}	
	
	public void updateEmailSession(String email){
		editor.putString(KEY_EMAIL, email);
		// commit changes
		editor.commit();
	}	
	
	public void updatePrivacySession(){		
		editor.putBoolean(KEY_PRIVACY, true);
		// commit changes
		editor.commit();
	}	
	
	/**
	 * Keys that were never stored come back as null in the map.
	 */
	public HashMap<String, String> getUserDetails(){
		HashMap<String, String> user = new HashMap<String, String>();
		// Telefono
		user.put(KEY_TELEFONO, pref.getString(KEY_TELEFONO, null));

		// email
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
		
		user.put(KEY_COOKIE, pref.getString(KEY_COOKIE, null));
		
		user.put(KEY_NOMBRE, pref.getString(KEY_NOMBRE, null));
		
		user.put(KEY_DATOS, pref.getString(KEY_DATOS, null));
		
		// return user
		return user;
	}
	
	// Check for login
	public boolean isLoggedIn(){
		// This is false until createLoginSession runs, and false again after logoutUser.
		return pref.getBoolean(IS_LOGIN, false);
	}

	// Check aceptar privacidad
	public boolean acceptPrivacy(){
		return pref.getBoolean(KEY_PRIVACY, false);
	}
	
	/**
	 * clear() removes every key, including the privacy acceptance, so acceptPrivacy() returns
	 * false after logout.
	 */
	public void logoutUser(){
		// Clearing all data from Shared Preferences		
		editor.clear();
		// commit() writes synchronously, so the data is already gone before the login screen
		// starts.
		editor.commit();
		
		// After logout redirect user to Login Activity
		Intent i = new Intent(_context, LoginActivity.class);
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
		// Adds NEW_TASK, which starting from the application context needs
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// Starting Login Activity
		_context.startActivity(i);

	}
	
}
