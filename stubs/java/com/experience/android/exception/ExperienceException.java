// Stand-in for the event-experience SDK, which can't be had: its error.
package com.experience.android.exception;

public class ExperienceException extends Exception {
}
