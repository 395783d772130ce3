/*
 * The calendar asks shouldDecorate about each day and applies decorate to the days it accepts. A
 * day matches when it equals one of the days passed to the constructor.
 */
package com.jalmevia.master.ui.events;

import android.graphics.drawable.GradientDrawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks the given days of the events calendar with a round background in one colour and their
 * number in another.
 */
public class SFCalendarEventDecorator implements DayViewDecorator {

    private final int color;
    private final int textColor;
    private final HashSet<CalendarDay> days;

    public SFCalendarEventDecorator(int color, int textColor, Collection<CalendarDay> days) {
        this.color = color;
        this.textColor = textColor;
        // Copying into a HashSet gives constant-time lookups and keeps later changes to the
        // caller's collection out.
        this.days = new HashSet<>(days);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        // An oval GradientDrawable gives the round background, while the span colours only the
        // day's number.
        view.setBackgroundDrawable(background);
        view.addSpan(new ForegroundColorSpan(textColor));
    }
}
