// Stand-in for the Crashlytics kit of the crash-report service, which no registry here serves.
package com.crashlytics.android;

public class Crashlytics {
}
