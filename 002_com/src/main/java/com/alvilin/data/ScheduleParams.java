package com.alvilin.data;

import java.io.Serializable;

/**
 * One point of a schedule: month, day of month or day of week, hour and minute (-1 where unset).
 */
public class ScheduleParams implements Serializable {
	private static final long serialVersionUID = 1L;

	private int month;
	private int day;
	private int weekDay;
	private int hour;
	private int minute;

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}
}
