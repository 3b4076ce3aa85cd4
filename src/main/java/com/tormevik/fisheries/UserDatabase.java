package com.tormevik.fisheries;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the single SQLite file pacsfishdb.sqlite. If open fails, database stays null and each
 * query method catches the error and returns its failure value: false, 0 or an empty list.
 */
public class UserDatabase {
	// The SQLite file name
	private static String databaseFileName = "pacsfishdb.sqlite";

	// The database directory
	private static File databaseDir;
	
	// The SQLite database
	private SQLiteDatabase database;
	
	// Constructor
	public UserDatabase(File dbDir) {
		// databaseDir is static, so the most recently constructed instance decides the directory
		// for every instance.
		databaseDir = dbDir;
	}

	// Handle version upgrade
	private void onVersionUpgrade(int oldVersion, int newVersion) {
		// Nothing to upgrade
	}
	
    private static File getDatabaseFile() {
        return new File(databaseDir, databaseFileName);
    }
	
	// Check if the database was already created
    private boolean databaseExists() {
		// Try to open input database connection
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(getDatabaseFile().getPath(),
                    null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
        	Log.e("ERROR", e.toString());
        }

        // Close the database
        if (db != null) db.close();
        return (db != null);
    }
    
    /**
     * Version 0 means a fresh file. The table is created and version set to 1 in one transaction,
     * so a failure rolls back to version 0. Any other version except 1 goes through
     * onVersionUpgrade.
     */
    private void createDatabase() {
        // Create the database
        database = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(), null);
        int dbVersion = database.getVersion();
        if (dbVersion != 1)  {
            database.beginTransaction();
            try {
                if (dbVersion == 0) {
                	// Create the user table
                	createUsersTable();
                } else {
                    onVersionUpgrade(dbVersion, 1);
                }
                database.setVersion(1);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
    
    /**
     * USERID is unique with ON CONFLICT REPLACE, so a duplicate id overwrites the old row instead
     * of failing. USERTYPE holds the role name as text.
     */
    private void createUsersTable() {
    	// Create the table
        database.execSQL("create table if not exists PACSFishUSERS ( "
        		+ "USERID text unique on conflict replace not null, "
        		+ "PASSWORD text not null, "
        		+ "FIRSTNAME text not null, "
        		+ "MIDDLENAME text not null, "
        		+ "LASTNAME text not null, "
        		+ "LOCATION text not null, "
        		+ "USERTYPE number not null, "
        		+ "MOBILENUMBER text not null, "
        		+ "EMAIL text not null "
                + ");");
    }   
    
    // Open or create the database
    public void open() {
    	// An existing file is opened read-write with no version check; only a new file goes
    	// through createDatabase.
    	try {
	        if (databaseExists()) {
	            database = SQLiteDatabase.openDatabase(getDatabaseFile().getPath(),
	                    null, SQLiteDatabase.OPEN_READWRITE);
	        } else {
	            // Database does not exist. Create one.
	            createDatabase();
	        }
    	} catch (Exception e) {
    		Log.e("ERROR", e.toString());
    	}
    }
    
    // Check for a valid user and get the user info
    // Returns true if it is a valid user
    public boolean authenticateUser(final UserProfile userProfile) {
    	boolean gotUser = false;
    	
    	try {
    		// Query the database table for the user
    		String sql = "select * from PACSFishUSERS where USERID = ?";
    		// Column indexes used below follow the create-table order: 1 PASSWORD through 8 EMAIL.
    		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(userProfile.userName) });
    		
    		// Check if we found the user
    		cursor.moveToFirst();
    		if (cursor.isAfterLast()) {
    			// We haven't found the user
    			cursor.close();
    			return false;
    		}
    		
    		// Got the user, check if the password matches
    		while (! cursor.isAfterLast()) {
    			String password = cursor.getString(1);
    			if (userProfile.password.equals(password)) {
    				gotUser = true;
    				// Read the user profile
    				userProfile.firstName = cursor.getString(2) ;
    				userProfile.middleName = cursor.getString(3) ;
    				userProfile.lastName = cursor.getString(4) ;
    				userProfile.city = cursor.getString(5) ;
    				// valueOf needs the stored text to be an exact UserRole constant name; other
    				// text throws.
    				userProfile.role = UserRole.valueOf(cursor.getString(6));
    				userProfile.phone = cursor.getString(7) ;
    				userProfile.email = cursor.getString(8) ;
    				gotUser = true;
    			}
    			cursor.moveToNext();
    		}		
 
    		// If we got cursor, close it
    		cursor.close();
    	} catch (Exception e) {
    		Log.e("ERROR", e.toString());
    	}
    	
    	return gotUser;
    }

    // Insert a user into the database
    public int insertUser(final UserProfile userProfile) {
    	// Return codes: 1 inserted, 2 id already present, 0 on any exception, including a null
    	// role.
    	int returnCode = 1;
    	
    	try {
    		// Check if the user exists in the table
    		String sql = "select * from PACSFishUSERS where USERID = ?";
    		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(userProfile.userName) });
    		
    		// Check if we found the user
    		cursor.moveToFirst();
    		// Checked first so an existing id is reported as 2 rather than silently replaced by
    		// the table's on-conflict rule.
    		if (! cursor.isAfterLast()) {
    			// The user is already in the table
    			cursor.close();
            	return 2;
    		}
    		
    		// The user is not in the table, insert the user now. Close the cursor first
    		cursor.close();
    		sql = "INSERT INTO PACSFishUSERS " +
    				"(USERID, PASSWORD, FIRSTNAME, MIDDLENAME, LASTNAME, " +
    				"LOCATION, USERTYPE, MOBILENUMBER, EMAIL) " +
    				"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		    // String.valueOf turns a null field into the text "null", so the NOT NULL columns
		    // accept it.
		    database.execSQL(sql, new Object[] {
		    		String.valueOf(userProfile.userName),
		    		String.valueOf(userProfile.password),
		    		String.valueOf(userProfile.firstName),
		    		String.valueOf(userProfile.middleName),
		    		String.valueOf(userProfile.lastName),
		    		String.valueOf(userProfile.city),
		    		userProfile.role.toString(),
		    		String.valueOf(userProfile.phone),
		    		String.valueOf(userProfile.email) });
	
    	} catch (Exception e) {
    		returnCode = 0;
    		Log.e("ERROR", e.toString());
    	}
    	
    	return returnCode;
    }

    // Get the list of user ids. Returns an empty list if there is an exception
    public List getUserIds() {
    	// Raw list of USERID strings in cursor order; empty for an empty table or on error.
    	List idList = new ArrayList();
    	
    	try {
    		// Do a query to get all the UserIds
    		String sql = "select USERID from PACSFishUSERS";
    		Cursor cursor = database.rawQuery(sql, null);
    		
    		// Read the userIds
    		cursor.moveToFirst();
    		while (! cursor.isAfterLast()) {
    			String userId = cursor.getString(0) ;
    			idList.add(userId);
    			cursor.moveToNext();
    		}		
 
    		// If we got cursor, close it
    		cursor.close();
    	} catch (Exception e) {
    		Log.e("ERROR", e.toString());
    	}
    	
    	return idList;
    }
    
    // Closes the database
    public synchronized void close() {
        if (database != null) database.close(); 
    }

    // Update user profile
    public boolean updateUser(final UserProfile userProfile) {
    	boolean success = true;
    	
    	try {
	        String sql = "UPDATE PACSFishUSERS SET " +
	        		"PASSWORD = ?, " +
	        		"LOCATION = ?, " +
	        		"MOBILENUMBER = ? " +
	        		"WHERE  USERID = ?";
	        database.execSQL(sql, new Object[] {
	        		String.valueOf(userProfile.password),
	        		String.valueOf(userProfile.city),
	        		String.valueOf(userProfile.phone),
	        		String.valueOf(userProfile.userName) });
	        
	    } catch (Exception e) {
	    	success = false;
	        Log.e("ERROR", e.toString());
	    }
	    
	    return success;
    }
}
