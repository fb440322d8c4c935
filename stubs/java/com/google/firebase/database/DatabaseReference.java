// Stand-in for Firebase Realtime Database, a hosted service that is not served here; the app names the type and calls none of it: see README, "Stand-ins".
package com.google.firebase.database;

public class DatabaseReference {
}
