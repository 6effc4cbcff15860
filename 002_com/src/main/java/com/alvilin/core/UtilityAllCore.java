/*
 * Gathers static helpers used across the core: finding the names passed to integration-component
 * lookups in script text while skipping comments, formatting localized messages, converting among
 * Date, Calendar, Timestamp and GMT clock values, computing a schedule's next run, building JDOM
 * elements from lists and maps, walking folders, copying streams, building redirect-login URLs and
 * turning identifiers into spaced words. Scheduling starts at calcNextRun: packed2List unpacks
 * two-character fields, getAllScheduleParameters forms every month/day/hour/minute combination,
 * calcRunTime turns each one into a time, and the earliest is kept. calcRunTime asks
 * evaluateJobType for the job type, then advances a candidate one period at a time, adding
 * doSecondaryCalc's offset, until it lies after now. Class-level state is only the logger and two
 * time zones captured at class load; the comment checker, which remembers where the last comment
 * ended, is created fresh for each scan.
 */
package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.ffdc.Manager;
import com.alvilin.client.LocaleUtils;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.data.ScheduleParams;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.core.Messages;
import com.alvilin.utility.Base64Encoder;
import com.alvilin.utility.WLELoggerUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UtilityAllCore {

    public final static String COPYRIGHT = "\n\n(C) Copyright Example Holdings 2009, 2014.\n\n";

    /**
     * Messages logged here are resolved against the WLEPIIMessages resource bundle; the static
     * block below creates the logger and adds it to the WLE logger group once, at class
     * initialization.
     */
    private final static Logger logger;
    static {
        logger = Logger.getLogger(UtilityAllCore.class.getName(), "WLEPIIMessages");
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }
    private final static String CLASS_NAME = UtilityAllCore.class.getName();

    /**
     * Used by getReversedCamelString: blanks separate words in its output, and underscores in its
     * input are treated as blanks.
     */
    private final static char BLANK_CHAR = ' ';
    private final static char UNDERSCORE_CHAR = '_';

    /**
     * Job types that evaluateJobType derives from which schedule fields are set and that
     * calcRunTime switches on; MINUTE means run a number of minutes after now, while the others
     * name a clock time repeated daily, weekly, monthly or yearly.
     */
    public final static int MINUTE = 1;
    public final static int WEEK_DAY = 2;
    public final static int DAY_OF_MONTH = 3;
    public final static int DAILY = 4;
    public final static int MONTHLY_DOM = 5;
    public final static int MONTHLY_DOW = 6;

    /**
     * Values for calcRunTime's dayfreq argument; in the month-and-weekday case FIRST and LAST pick
     * one occurrence, and any other value, EVERY included, takes the default branch that tries
     * each occurrence in turn.
     */
    public static final int SCHED_FREQ_EVERY = 1;
    public static final int SCHED_FREQ_FIRST = 2;
    public static final int SCHED_FREQ_LAST = 3;

    /**
     * Day codes for Monday to Sunday, kept above 31 so they cannot collide with a day of the
     * month; getScheduleParameters turns code c into a Calendar weekday by indexing its table at c
     * minus SCHED_DAY_MON, so 43 becomes Calendar.WEDNESDAY.
     */
    public static final int SCHED_DAY_MON = 41;
    public static final int SCHED_DAY_TUE = 42;
    public static final int SCHED_DAY_WED = 43;
    public static final int SCHED_DAY_THU = 44;
    public static final int SCHED_DAY_FRI = 45;
    public static final int SCHED_DAY_SAT = 46;
    public static final int SCHED_DAY_SUN = 47;
    /**
     * Code for the last day of a month, whatever its length; calcRunTime resolves it with
     * getActualMaximum on each candidate month.
     */
    public static final int SCHED_DAY_LAST = 48;

    public static final int SCHED_TYPE_REPEAT = 1;
    public static final int SCHED_TYPE_EVENT = 2;

    /**
     * Scale-zero BigDecimal forms of the type codes; BigDecimal.equals also compares scale, so a
     * value of 1.0 is not equal to SCHED_TYPE_REPEAT_BD, although compareTo treats them alike.
     */
    public static final BigDecimal SCHED_TYPE_REPEAT_BD = BigDecimal.valueOf(SCHED_TYPE_REPEAT);
    public static final BigDecimal SCHED_TYPE_EVENT_BD = BigDecimal.valueOf(SCHED_TYPE_EVENT);

    public static final int SCHED_TYPE_ONCE   = 3;

    /**
     * Units for the extra offset that doSecondaryCalc adds to each candidate run time, with
     * calcQuantity giving how many; any other value leaves the candidate unchanged.
     */
    public static final int CALC_SECOND = 1;
    public static final int CALC_MINUTE = 2;
    public static final int CALC_HOUR   = 3;
    public static final int CALC_DAY    = 4;
    public static final int CALC_MONTH  = 5;

    /**
     * Collects the names passed to integrationcomponent.getbyname( calls, matched without regard
     * to case, and skips calls that sit inside JavaScript comments; a ')' ends an unquoted name.
     * For IntegrationComponent.getByName( "Orders" ) the set holds Orders. Duplicate names
     * collapse, and text without any call yields the shared immutable empty set.
     */
    public static Collection guessCalledICs(String processText)
    {
        return guessCalledICs(processText, "integrationcomponent.getbyname(", ')', new JavaScriptCommentChecker());
    }

    private static Collection guessCalledICs(String processText, String methodCall, char endChar, CommentChecker checker)
    {
        final String METHOD_NAME = "guessCalledICs";

        if ( logger.isLoggable( Level.FINE ) )
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "guessCalledICs(" + processText + ", " + methodCall + ", " + endChar + ", " + checker + ")");

        // Positions found in the lower-cased copy are used to cut names from processText, so
        // matching ignores case while each name keeps its original spelling.
        String lowerProcessText = processText.toLowerCase();
        int callPos = lowerProcessText.indexOf(methodCall);
        if (callPos == -1)//no find the string
            return Collections.EMPTY_SET;

        Set set = new HashSet();

        int intLen = processText.length();
        int startPos, endPos;

        int pos = callPos;
        int searchLength = methodCall.length();

        // Each pass either skips past a comment that holds the match or records one name; pos
        // becomes -1 once indexOf finds no further call, which ends the loop.
        while (pos > -1 && pos < intLen)
        {
            if(checker.isInComment(processText, pos))
            {
                // The checker keeps where the comment it just found ends; -1 comes from a //
                // comment that runs to the end of the text, so no later match can lie outside it.
                pos = checker.positionFollowingLastComment();
                if(pos > -1) // skip to end of comment and search for next instance
                    pos = lowerProcessText.indexOf(methodCall, pos);
                else
                    break; // comment without end, stop looking
            }
            else // found instance and not within a comment
            {
                // startPos and endPos begin just after the opening parenthesis; blanks before the
                // argument are skipped, so getByName(  "x") and getByName("x") give the same name.
                startPos = endPos = pos+searchLength;

                //skip blank
                while (startPos < intLen &&  Character.isWhitespace(processText.charAt(startPos)))
                    startPos++;

                endPos = startPos;

                if (endPos < intLen)
                {
                    // A double-quoted argument yields the text between the quotes: startPos steps
                    // past the opening quote, and endPos stops on the closing one or at the end of
                    // the text if the closing quote is missing.
                    if (processText.charAt(endPos) == '\"')
                    {
                        startPos++;
                        endPos++;
                        while (endPos < intLen && processText.charAt(endPos) != '\"')
                            endPos++;
                    }
                    else
                    {
                        // An unquoted argument, such as a variable name, runs up to the next
                        // whitespace or endChar, so getByName(name) yields name.
                        while (endPos < intLen &&
                                !Character.isWhitespace(processText.charAt(endPos)) && processText.charAt(endPos) != endChar)
                            endPos++;
                    }
                }

                // startPos equal to the length means the call is the last thing in the text, with
                // no argument left to read.
                if(startPos < intLen)
                {
                    String name = processText.substring(startPos, endPos);
                    set.add(name);

                    // Searching resumes at endPos, so the name just read is not scanned again for
                    // the call text.
                    pos = lowerProcessText.indexOf(methodCall, endPos);
                }
                else
                    break; // nothing follows the call, stop looking
            }
        }

        return set;
    }

    /**
     * Decides whether a position lies inside a comment and, when it does, leaves in nextPosition
     * where the search may resume; an instance keeps that value between calls, so one checker
     * serves one scan.
     */
    private static abstract class CommentChecker
    {
        /**
         * Stays -1 until a comment end is recorded; isInComment overwrites it only when it reports
         * a comment.
         */
        int nextPosition = -1;

        /**
         * Returns true if the character at the specified position in the given string is enclosed in a comment.
         * Assumes that the string is such that strings and comments begin and end properly.
         *
         * @param processText string to check
         * @param position position of character to return the char info about
         * @return true is enclosed in a comment.
         */
        public abstract boolean isInComment(String processText, int position);

        /**
         * Returns the position following the end of the comment.
         * @return the position following the end of the comment 
         */
        public int positionFollowingLastComment()
        {
            return nextPosition;
        }
    }

    /**
     * Assumes javascript comments
     */
    private static class JavaScriptCommentChecker extends CommentChecker
    {
        private JavaScriptCommentChecker(){
            super();
        }

        /**
         * Looks back from position to the nearest '/' and classifies it: followed by '*' it opens
         * a block comment, preceded by '/' it belongs to a line comment, and otherwise the
         * position is treated as code. Only that one slash is examined.
         */
        @Override
        public boolean isInComment(String processText, int position)
        {
            boolean rc;

            int currentPos = processText.lastIndexOf('/',position);
            if(currentPos==-1) // no slash means not in a comment
                return false;

            int max = processText.length();
            if(processText.charAt(currentPos+1)=='*') // block comment
            {
                if((++currentPos)==max)
                {
                    rc = false;
                }
                else   // search for "*/"
                {
                    // The scan starts one past the '*' of the opener and visits each later '*';
                    // one followed by '/' closes the comment, and nextPosition gets the index of
                    // that closing '/'. A '*' in the last place cannot close anything, so the loop
                    // stops there.
                    boolean comment = false; // will assume we are not in comment after we search to end of string
                    // skip over beginning of comment and search for end (ie, "*/")
                    for(currentPos++;
                        (currentPos=processText.indexOf('*', currentPos))!=-1
                        && currentPos != (max-1);
                        currentPos++)
                    {
                        if (processText.charAt(currentPos+1)=='/') // end of comment found
                        {
                            comment = true;
                            nextPosition = currentPos+1;
                            break;
                        }
                    }
                    rc = comment;
                }
            }
            else if (currentPos>0 && processText.charAt(currentPos-1)=='/')
            {
                // A position counts as inside a line comment when no newline lies between the '//'
                // and it; nextPosition is then that newline, or -1 when the comment runs to the
                // end of the text. Example: in the two lines "// a" and "b", a match at b meets
                // the newline first and counts as code.
                int eol = processText.indexOf('\n',currentPos);
                if(eol==-1 || eol > position)
                {
                    rc = true;
                    nextPosition = eol;
                }
                else
                {
                    rc = false;
                }

            }
            else
                rc = false;

            return rc;
        }
    }

    /**
     * Builds a user-facing message for key with args filled into its placeholders, looked up
     * through Messages in the current user's locale. It works on a clone, so the caller's array
     * keeps its nulls while each null argument prints as UNKNOWN; a null array itself throws
     * NullPointerException at clone.
     */
    public static String formatMessage(String key, String[] args)
    {
        String[] fixedArgs = args.clone();

        // Make sure we don't have any nulls in the array
        for (int i = 0; i < fixedArgs.length; i++)
        {
            if (fixedArgs[i] == null)
                fixedArgs[i] = "UNKNOWN";
        }

        if (Messages.class != null)
        {
            // Look up the key and substitute values into the {0} placeholders
            return Messages.getMessage(key, LocaleUtils.getCurrentUserLocale(), (Object[]) fixedArgs);
        }
        else
        { // Fallback without a message catalog: list the key and its arguments
            StringBuffer sb = new StringBuffer(128);
            sb.append("Message: ");
            sb.append(key);
            if (fixedArgs.length > 0)
            {
                sb.append(" Arguments:");
                for (int i = 0; i < fixedArgs.length; i++)
                {
                    sb.append(" [");
                    sb.append(i);
                    sb.append("] ");
                    sb.append(fixedArgs[i]);
                }
            }

            return sb.toString();
        }

    } // end formatMessage

    /**
     * Delegates to the i18n LocaleUtils; the LocaleUtils imported above is a different class, used
     * by formatMessage.
     */
    public static Locale parseLocale(String localeString)
    {
        return com.alvilin.utility.i18n.LocaleUtils.parseLocale(localeString);
    }

    /** Combines the date part of one value and the optional time part of another into
     *  a single scheduled date. */
    public static Timestamp calcDateTime(Date date, Date time)
    {
        Timestamp dateReturn = null;
        Calendar tmpDate;
        Calendar calDate;

        if (date != null)
        {
            // Always return the date part and then time is optional
            tmpDate = Calendar.getInstance();
            // calDate starts as a copy of the current moment, so only the fields set below come
            // from the arguments: with time null, the hour, minute and second stay those of now,
            // and milliseconds always do. Year, month and day are read from date in the default
            // time zone.
            calDate = (Calendar) tmpDate.clone();
            tmpDate.setTime(date);
            calDate.set(Calendar.YEAR, tmpDate.get(Calendar.YEAR));
            calDate.set(Calendar.MONTH, tmpDate.get(Calendar.MONTH));
            calDate.set(Calendar.DATE, tmpDate.get(Calendar.DATE));
            if (time != null)
            {
                tmpDate.setTime(time);
                // HOUR_OF_DAY keeps the 24-hour clock, so a time of 18:45:10 sets 18, 45 and 10
                // and ignores whatever date that value carries.
                calDate.set(Calendar.HOUR_OF_DAY, tmpDate.get(Calendar.HOUR_OF_DAY));
                calDate.set(Calendar.MINUTE, tmpDate.get(Calendar.MINUTE));
                calDate.set(Calendar.SECOND, tmpDate.get(Calendar.SECOND));
            }
            dateReturn = new Timestamp(calDate.getTime().getTime());
        }
        return dateReturn;
    }

    /**
     * Returns the current date, taken from {@link #getCurrentCalendar()}.
     */
    public static Date getCurrentDate()
    {
        return getCurrentCalendar().getTime();
    }

    /**
     * Returns a calendar set to the current time.
     */
    public static Calendar getCurrentCalendar()
    {
        return Calendar.getInstance();
    }

    /**
     * Returns the current date/time as a timestamp.
     */
    public static Timestamp getCurrentTimestamp()
    {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Timestamp toTimestamp(Calendar c)
    {
        return new Timestamp(c.getTimeInMillis());
    }

    public static Timestamp toTimestamp(Date d)
    {
        return new Timestamp(d.getTime());
    }
    

    /**
     * Uses the default time zone and locale; only the millisecond instant is copied from t, so any
     * nanoseconds beyond the millisecond are dropped.
     */
    public static Calendar toCalendar(Timestamp t)
    {
        Calendar c = null;

        c = Calendar.getInstance();
        c.setTimeInMillis(t.getTime());
        return c;
    }

    /**
     * A null tz falls back to serverTimeZone, the default zone captured when the class was
     * initialized, which can differ from the current default if the default was changed later.
     */
    public static Calendar toCalendar(Timestamp t, TimeZone tz)
    {
        Calendar c = null;
        
        c = Calendar.getInstance(tz == null ? serverTimeZone : tz);
        c.setTimeInMillis(t.getTime());
        return c;
    }
    
    public static Calendar toCalendar(Date d)
    {
        Calendar c = null;

        c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    /**
     * Captured once at class initialization; toCalendar and GMT2local use serverTimeZone when no
     * zone is given, and local2GMT and GMT2local use gmtTimeZone to read or write GMT clock
     * fields.
     */
    private static final TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");
    private static final TimeZone serverTimeZone = TimeZone.getDefault();

    /**
     * Wraps d in a default-zone calendar; d must not be null here, unlike the Calendar overload,
     * which returns null for null.
     */
    public static Timestamp local2GMT(Date d)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        
        return local2GMT(cal);
    }
    
    /**
     * Reads the GMT wall-clock fields of the instant and sets the same fields in a default-zone
     * calendar, so the returned timestamp, shown in the default zone, displays the GMT time.
     * Example: with a default zone two hours ahead of GMT, an input of 12:00 local is 10:00 GMT,
     * and the result is the instant of 10:00 local, two hours earlier.
     */
    public static Timestamp local2GMT(Calendar in)
    {
        if (in == null)
            return null;
        Calendar gmt = Calendar.getInstance(gmtTimeZone);
        gmt.setTime(in.getTime());

        Calendar local = Calendar.getInstance();
        copyCalendarSettings(gmt, local);

        return new Timestamp(local.getTimeInMillis());
    }

    /**
     * Copies wall-clock fields, not the instant: to interprets them in its own time zone, so the
     * resulting instant shifts by the difference between the two zones.
     */
    private static void copyCalendarSettings(Calendar from, Calendar to)
    {
        to.set(Calendar.YEAR, from.get(Calendar.YEAR));
        to.set(Calendar.MONTH, from.get(Calendar.MONTH));
        to.set(Calendar.DAY_OF_MONTH, from.get(Calendar.DAY_OF_MONTH));

        to.set(Calendar.HOUR_OF_DAY, from.get(Calendar.HOUR_OF_DAY));
        to.set(Calendar.MINUTE, from.get(Calendar.MINUTE));
        to.set(Calendar.SECOND, from.get(Calendar.SECOND));
        to.set(Calendar.MILLISECOND, from.get(Calendar.MILLISECOND));
    }
    
    /**
     * Inverse of local2GMT: reads the wall-clock fields of in within tz, or within serverTimeZone
     * when tz is null, and writes them into a GMT calendar. Example: with tz two hours ahead, an
     * input of 10:00 GMT reads as 12:00, and the result is 12:00 GMT. A null input gives null.
     */
    public static Calendar GMT2local(Date in, TimeZone tz)
    {
        if (in == null)
            return null;
        Calendar from = Calendar.getInstance(tz == null ? serverTimeZone : tz);
        from.setTime(in);

        Calendar to = Calendar.getInstance(gmtTimeZone);
        copyCalendarSettings(from, to);
        
        return to;
    }

    public static Calendar GMT2local(Date date)
    {
        return GMT2local(date, null);        
    }

    /**
     * Maps a three-letter English weekday abbreviation, in any case, to its Calendar constant, so
     * "wed" gives Calendar.WEDNESDAY; anything else, including full names, throws AlraNoException,
     * and a null day throws NullPointerException.
     */
    public static Integer getDayFromAbbrev(String day) throws AlraNoException
    {
        Integer         dayI = null;
        String          dayU = day.toUpperCase();

        if (dayU.equals("SUN"))
            dayI = Calendar.SUNDAY;
        else if (dayU.equals("MON"))
            dayI = Calendar.MONDAY;
        else if (dayU.equals("TUE"))
            dayI = Calendar.TUESDAY;
        else if (dayU.equals("WED"))
            dayI = Calendar.WEDNESDAY;
        else if (dayU.equals("THU"))
            dayI = Calendar.THURSDAY;
        else if (dayU.equals("FRI"))
            dayI = Calendar.FRIDAY;
        else if (dayU.equals("SAT"))
            dayI = Calendar.SATURDAY;
        else
            throw new AlraNoException("Invalid day abbreviation");

        return dayI;
    } // end getDayFromAbbrev

    /**
        Calculates the next run time.  It takes all the scheduler
        parameters and the current time and returns the next
        run time based on those inputs.
    */
    public static long calcRunTime(int month, int day, int hour, int minute,
        int weekday, int dayfreq, int calcQuantity, int calcType) throws AlraNoException
    {

        final String    METHOD_NAME = "calcRunTime";
        long            runtime = -1;

        // schedrun is the candidate being built and now is the moment it must pass; both start
        // from the current time, milliseconds are cleared here, and each case below also clears
        // seconds.
        Calendar        schedrun = getCurrentCalendar();
        schedrun.set(Calendar.MILLISECOND, 0);
        Calendar        now = getCurrentCalendar();
        Calendar        testSched = null;

        // A boolean flag for the first check, set to true in this method and then
        // set to false when the rest of the checks are done in the various job types
        boolean         flgFirstCheck = true;

        // In each periodic case the loop checks the candidate plus the doSecondaryCalc offset and,
        // while that is not strictly after now, moves the base one period on; the first pass uses
        // the base unmoved, which is what flgFirstCheck tracks.
        switch(evaluateJobType(month, day, hour, minute, weekday, dayfreq))
        {
            // Interval job: there is no loop and no secondary offset, and the run is now plus
            // minute minutes at second zero. Example: at 10:07:30 with minute 15, the result is
            // 10:22:00.
            case MINUTE:
                {
                    schedrun.set(Calendar.SECOND, 0);
                    schedrun.add(Calendar.MINUTE, minute);
                    break;
                }

            case WEEK_DAY:
                {
                    schedrun.set(Calendar.SECOND, 0);
                    schedrun.set(Calendar.MINUTE, minute);
                    schedrun.set(Calendar.HOUR_OF_DAY, hour);
                    // DAY_OF_WEEK is set within the current calendar week, which may put the first
                    // candidate in the past; the loop then adds seven days until the offset result
                    // is after now. Example: on Thursday at 15:00, a Monday 09:00 schedule first
                    // gives this week's Monday, already past, and then next Monday.
                    schedrun.set(Calendar.DAY_OF_WEEK, weekday);

                    do
                    {
                        if (!flgFirstCheck)
                            schedrun.add(Calendar.DAY_OF_WEEK, 7);

                        flgFirstCheck = false;
                        testSched = doSecondaryCalc(schedrun, calcQuantity, calcType);
                    } while (! now.before(testSched));

                    schedrun = testSched;
                    break;
                } // End week day

            case DAY_OF_MONTH:
                {
                    schedrun.set(Calendar.SECOND, 0);
                    schedrun.set(Calendar.MINUTE, minute);
                    schedrun.set(Calendar.HOUR_OF_DAY, hour);
                    // A fixed day is set once; the last-day code is resolved inside the loop
                    // because month lengths differ.
                    if (day != UtilityAllCore.SCHED_DAY_LAST)
                        schedrun.set(Calendar.DAY_OF_MONTH, day);

                    do
                    {
                        if (!flgFirstCheck)
                            schedrun.add(Calendar.MONTH, 1);
                        // Adding a month clamps the day first, so the last day is set again on
                        // every pass; a base on day 31 that is already past moves into a 28-day
                        // month as day 28, and getActualMaximum keeps it on that month's last day.
                        if (day == UtilityAllCore.SCHED_DAY_LAST)
                            schedrun.set(Calendar.DATE, schedrun.getActualMaximum(Calendar.DATE));

                        flgFirstCheck = false;
                        testSched = doSecondaryCalc(schedrun, calcQuantity, calcType);
                    } while (! now.before(testSched));

                    schedrun = testSched;
                    break;
                } // end day of month

            case DAILY:
                {
                    schedrun.set(Calendar.SECOND, 0);
                    schedrun.set(Calendar.MINUTE, minute);
                    schedrun.set(Calendar.HOUR_OF_DAY, hour);

                    do
                    {
                        if (!flgFirstCheck)
                            schedrun.add(Calendar.DATE, 1);

                        flgFirstCheck = false;
                        testSched = doSecondaryCalc(schedrun, calcQuantity, calcType);
                    } while (! now.before(testSched));

                    schedrun = testSched;
                    break;
                } // end daily

            case MONTHLY_DOM:
                {
                    schedrun.set(Calendar.SECOND, 0);
                    schedrun.set(Calendar.MINUTE, minute);
                    schedrun.set(Calendar.HOUR_OF_DAY, hour);
                    // month here is zero-based, because getScheduleParameters subtracts one from
                    // the packed value. The base lies in the current year; if it is already past,
                    // the loop moves on one year at a time.
                    schedrun.set(Calendar.MONTH, month);

                    // The fit is tested against the month's length in the current year; the
                    // last-day code 48 is larger than any month, so it always falls to the second
                    // branch, and any other day too large for the month throws.
                    if (day <= schedrun.getActualMaximum(Calendar.DATE))
                    {
                        do
                        {
                            if (!flgFirstCheck)
                                schedrun.add(Calendar.YEAR, 1);

                            schedrun.set(Calendar.DATE, day);

                            flgFirstCheck = false;
                            testSched =  doSecondaryCalc(schedrun, calcQuantity, calcType);
                        } while (! now.before(testSched));
                    }
                    else if (day == UtilityAllCore.SCHED_DAY_LAST)
                    {
                        // Adding a year can change February's length, so the last day is
                        // recomputed on every pass.
                        do
                        {
                            if (!flgFirstCheck)
                                schedrun.add(Calendar.YEAR, 1);

                            schedrun.set(Calendar.DATE, schedrun.getActualMaximum(Calendar.DATE));

                            flgFirstCheck = false;
                            testSched =  doSecondaryCalc(schedrun, calcQuantity, calcType);
                        } while (! now.before(testSched));
                    }
                    else
                        throw new AlraNoRuntimeException("some.key", new String[0]);

                    schedrun = testSched;
                    break;
                } // end monthly day of month
                
            case MONTHLY_DOW:
                {
                    int firstOcc;

                    schedrun.set(Calendar.SECOND, 0);
                    schedrun.set(Calendar.MINUTE, minute);
                    schedrun.set(Calendar.HOUR_OF_DAY, hour);

                    // Starting from day 1 keeps the target month from spilling into the next one,
                    // as a current day such as 31 would in a shorter month.
                    schedrun.set(Calendar.DAY_OF_MONTH, 1);
                    schedrun.set(Calendar.MONTH, month);

                    do
                    {
                        if (!flgFirstCheck)
                            schedrun.add(Calendar.YEAR, 1);

                        // Each pass picks a day of the target month on which weekday falls; the
                        // candidate computed after this switch is then checked against now.
                        switch(dayfreq)
                        {
                            // Scans forward from day 1 and stops on the first matching weekday, so
                            // the first Tuesday of a month that begins on a Thursday is day 6.
                            case SCHED_FREQ_FIRST:
                                for (int i = schedrun.getMinimum(Calendar.DAY_OF_MONTH); i <= schedrun.getActualMaximum(Calendar.DAY_OF_MONTH); i++)
                                {
                                    schedrun.set(Calendar.DAY_OF_MONTH, i);

                                    if (schedrun.get(Calendar.DAY_OF_WEEK) == weekday)
                                        break; // does not run but just get the value to set to
                                }
                                break;

                            // Scans back from the month's last day and stops on the last matching
                            // weekday.
                            case SCHED_FREQ_LAST:
                                for (int i = schedrun.getActualMaximum(Calendar.DAY_OF_MONTH); i >= schedrun.getMinimum(Calendar.DAY_OF_MONTH); i--)
                                {
                                    schedrun.set(Calendar.DAY_OF_MONTH, i);

                                    if (schedrun.get(Calendar.DAY_OF_WEEK) == weekday)
                                        break;
                                }
                                break;

                            default:

                                // Tries each occurrence of weekday in order. On the first pass it
                                // stops at the first one whose offset time is after now;
                                // otherwise, including on every later pass, the loop runs to the
                                // month's end and the day is reset to firstOcc, the month's first
                                // occurrence. Example: with Mondays on days 3, 10, 17 and 24 and
                                // now past the 17th's run, it picks the 24th.
                                firstOcc = -1;
                                boolean found = false;

                                for (int i = schedrun.getMinimum(Calendar.DAY_OF_MONTH); i <= schedrun.getActualMaximum(Calendar.DAY_OF_MONTH); i++)
                                {
                                    schedrun.set(Calendar.DAY_OF_MONTH, i);

                                    if (schedrun.get(Calendar.DAY_OF_WEEK) == weekday)
                                    {
                                        if (firstOcc == -1)
                                            firstOcc = i;

                                        testSched =  doSecondaryCalc(schedrun, calcQuantity, calcType);

                                        if (flgFirstCheck && testSched.after(now))
                                        {
                                            found = true;
                                            break;
                                        }
                                    }
                                }

                                if (found == false)
                                    schedrun.set(Calendar.DAY_OF_MONTH, firstOcc);

                                break;
                        } // switch dayfreq

                        flgFirstCheck = false;
                        // The candidate is recomputed from the chosen day, so the loop condition
                        // sees the occurrence actually selected.
                        testSched = doSecondaryCalc(schedrun, calcQuantity, calcType);

                    } while (! now.before(testSched));

                    schedrun = testSched;
                    break;
                }
        } // end switch

        // Milliseconds since the epoch of the chosen candidate, with the offset included for every
        // type except MINUTE.
        runtime = schedrun.getTime().getTime();
        if ( logger.isLoggable( Level.FINE ) )
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Calculate next run time = " + (new java.util.Date(runtime)));
        return runtime;

    } // end calcRunTime

    /**
     * Returns a copy of curSched moved by calcQuantity units of calcType, so the base that
     * calcRunTime keeps advancing is left untouched; negative quantities move it back, and an
     * unknown calcType returns an unmoved copy. Calendar.add carries into larger fields, so 90
     * minutes added to 23:00 gives 00:30 on the next day.
     */
    private static Calendar doSecondaryCalc(Calendar curSched, int calcQuantity, int calcType)
    {
        Calendar testsched  = (Calendar)curSched.clone();

        switch(calcType)
        {
            case CALC_SECOND:
                testsched.add(Calendar.SECOND, calcQuantity);
                break;
            case CALC_MINUTE:
                testsched.add(Calendar.MINUTE, calcQuantity);
                break;
            case CALC_HOUR:
                testsched.add(Calendar.HOUR, calcQuantity);
                break;
            case CALC_DAY:
                testsched.add(Calendar.DATE, calcQuantity);
                break;
            case CALC_MONTH:
                testsched.add(Calendar.MONTH, calcQuantity);
                break;
            default:
                break;
        }

        return testsched;

    } // end doSecondaryCalc

    /**
     * Classifies a schedule by which fields are set, a negative value meaning unset: minute alone
     * gives MINUTE; hour and minute give DAILY; those plus weekday give WEEK_DAY; those plus a day
     * give DAY_OF_MONTH; with a month, a day gives MONTHLY_DOM and a weekday with dayfreq gives
     * MONTHLY_DOW. Every other mix throws AlraNoRuntimeException. Example: month -1, day 15, hour
     * 9, minute 0 gives DAY_OF_MONTH.
     */
    private static int evaluateJobType(int month, int day, int hour, int minute, int weekday, int dayfreq)
    {
        int nJobType = 0;

        if (month < 0)
        {
            if (day < 0)
            {
                if (weekday < 0)
                {
                    if (hour < 0)
                    {
                        if (minute < 0)
                        {
                            throw new AlraNoRuntimeException("some.key", new String[0]);
                        }

                        nJobType = MINUTE;
                    }
                    else if (hour >= 0 && minute >= 0)
                        nJobType = DAILY;
                    else
                        throw new AlraNoRuntimeException("some.key", new String[0]);
                }
                else if (hour >= 0 && minute >= 0)
                    nJobType = WEEK_DAY;
                else
                    throw new AlraNoRuntimeException("some.key", new String[0]);
            }
            else if (hour >= 0 && minute >= 0)
                nJobType = DAY_OF_MONTH;
            else
                throw new AlraNoRuntimeException("some.key", new String[0]);
        }
        else
        {
            // A day takes precedence over a weekday here; dayfreq is required only when the
            // weekday form is used.
            if (day >= 0 || (weekday >= 0 && dayfreq >= 0))
            {
                if (hour >= 0 && minute >= 0)
                {
                    if (day < 0)
                        nJobType = MONTHLY_DOW;
                    else
                        nJobType = MONTHLY_DOM;
                }
                else
                    throw new AlraNoRuntimeException("some.key", new String[0]);
            }
            else
                throw new AlraNoRuntimeException("some.key", new String[0]);
        }

        return nJobType;
    } // end evaluateJobType

    /**
     * Unpacks the four packed strings, computes a run time for every month, day, hour and minute
     * combination with the shared dayfreq and offset, and returns the earliest as a timestamp.
     * Returns null when no combination survives, for example when every day code is above
     * SCHED_DAY_LAST; any calcRunTime failure propagates.
     */
    public static java.sql.Timestamp calcNextRun(java.lang.String months,
        java.lang.String days, java.lang.String hours, java.lang.String minutes,
        int dayfreq, int calcQuantity, int calcType) throws com.alvilin.core.AlraNoException
    {
        java.sql.Timestamp nextRun = null;
        int i;
        long[] runTimes;
        java.util.ArrayList aParams = getAllScheduleParameters(months, days, hours, minutes);

        if (aParams.size() > 0)
        {
            ScheduleParams params;

            runTimes = new long[aParams.size()];
            int j = 0;

            for (i = 0; i < aParams.size(); i++)
            {
                params = (ScheduleParams)aParams.get(i);

                // getAllScheduleParameters never adds null, so runTimes is filled completely and j
                // ends equal to its length.
                if (params != null)
                    runTimes[j++] = calcRunTime(params.getMonth(), params.getDay(), params.getHour(), params.getMinute(),
                        params.getWeekDay(), dayfreq, calcQuantity, calcType);
            }

            // Sorting ascending puts the soonest run first; of two combinations due at 09:00 and
            // 08:30 tomorrow, 08:30 wins.
            Arrays.sort(runTimes);
            nextRun = new java.sql.Timestamp(runTimes[0]);
        }

        return nextRun;
    } // end calcNextRun

    /**
     * Builds the cross product of the unpacked lists in month, day, hour, minute order. Example:
     * months "0106", days "15", hours "09" and minutes "0030" give 2 x 1 x 1 x 2 = 4 parameter
     * sets. Combinations that getScheduleParameters rejects are left out.
     */
    public static ArrayList getAllScheduleParameters(
        java.lang.String months, java.lang.String days, java.lang.String hours, java.lang.String minutes)
    {
        ArrayList aParams = new ArrayList();
        int[] listMonth = packed2List(months);
        int[] listDay = packed2List(days);
        int[] listHour = packed2List(hours);
        int[] listMin = packed2List(minutes);
        ScheduleParams params;

        for (int m=0; m<listMonth.length; m++)
        {
            for (int d=0; d<listDay.length; d++)
            {
                for (int h=0; h<listHour.length; h++)
                {
                    for (int n=0; n<listMin.length; n++)
                    {
                        params = getScheduleParameters(listMonth[m], listDay[d], listHour[h], listMin[n]);
                        if (params != null)
                            aParams.add(params);
                    }
                }
            }
        }

        return aParams;
    } // end getAllScheduleParameters

    /**
     * The dates, months, etc, are packed into strings of two characters each.  This converts the packed string.
     *
     * @param  packed String a packed string
     * @return Array of integers
     */
    public static int[] packed2List(String packed)
    {

        int[] aInt = null;
        String num;

        try
        {
            // Each value takes two characters, so the array holds length / 2 entries; an odd
            // trailing character makes substring throw once the full pairs are parsed. Pairs may
            // be blank-padded, as trim shows: " 7" and "07" both give 7.
            aInt = new int[packed.length() / 2];
            for (int i=0; i < packed.length(); i+=2)
            {
                num = packed.substring(i, i+2).trim();
                aInt[i/2] = Integer.parseInt(num);
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a non-numeric pair, is logged through FFDC, and the array is
            // returned with the pairs not yet parsed left at zero; a null packed string yields
            // null.
            Manager.Ffdc.log(e, CLASS_NAME, "packed2List", "865");
        }

        return aInt;
    }

    /** The packed columns are changed into Java calendar values.
      */
    private static ScheduleParams getScheduleParameters(int month, int day, int hour, int minute)
    {
        // Converts one packed combination: month goes from 1-based to Calendar's 0-based value, a
        // day of 31 or less or the last-day code stays a day, a weekday code becomes a Calendar
        // weekday, and a code above SCHED_DAY_LAST rejects the combination with null. day and
        // weekday both start at -1, so evaluateJobType sees the unused one as unset.
        ScheduleParams params = new ScheduleParams();
        // weekdays in the order of the SCHED_DAY_ codes

        int aDOW[] = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

            params.setMonth(month - 1);

            params.setDay(-1);
            params.setWeekDay(-1);

        if (day > 31 && day != SCHED_DAY_LAST)
        {
            if (day >= SCHED_DAY_LAST)
                return null;
            else
                params.setWeekDay(aDOW[day - SCHED_DAY_MON]);
        }
        else
        {
            params.setDay(day);
        }

        params.setHour(hour);
        params.setMinute(minute);

        return params;
    } // end getScheduleParameters

    /**
     * Wraps each list entry as text in its own element under an array element, in list order;
     * every entry must be a String, or the cast throws ClassCastException.
     */
    public static org.jdom.Element getArrayElementValue(ArrayList value)
    {
        org.jdom.Element eArray = new org.jdom.Element("array");
        Iterator it = value.listIterator();
        String strValue = null;

        while (it.hasNext())
        {
            strValue = (String)it.next();

            org.jdom.Element eElement = new org.jdom.Element("element");
            eElement.addContent(strValue);

            eArray.addContent(eElement);
        }

        return eArray;
    }

    /**
     * Turns each map entry into an element with key and value children under a map element; the
     * order follows the HashMap's key iteration, which is unspecified, and keys and values must be
     * Strings.
     */
    public static org.jdom.Element getHashMapElementValue(HashMap value)
    {
        org.jdom.Element eMap = new org.jdom.Element("map");
        String strKey;
        String strValue;
        java.util.Iterator it = value.keySet().iterator();
        org.jdom.Element eElement;
        org.jdom.Element eKey;
        org.jdom.Element eValue;

        while (it.hasNext())
        {
            strKey = (String) it.next();
            strValue = (String) value.get(strKey);

            eElement = new org.jdom.Element("element");
            eKey = new org.jdom.Element("key");
            eKey.addContent(strKey);
            eValue = new org.jdom.Element("value");
            eValue.addContent(strValue);
            eElement.addContent(eKey);
            eElement.addContent(eValue);

            eMap.addContent(eElement);
        }

        return eMap;
    }

    /**
     * Only the local namespace id has a name, and any other id throws; BigDecimal.equals also
     * compares scale, so an id of equal value but a different scale is not recognized.
     */
    public static String namespaceIdToString(BigDecimal nsId)
    {
        if (TWConstants.LOCAL_NAMESPACE_ID.equals(nsId))
            return "local";
        else
            throw new RuntimeException("Unknown namespace id: " + nsId);       
    }

    /**
     * Returns every file below folder, at any depth, whose name ends with extension, or every file
     * when extension is null; directories themselves are not included, and the order follows
     * listFiles.
     */
    public static List<File> listAllFilesInFolder(File folder, String extension)
    {
        List<File> result = new ArrayList<File>();
        listAllFilesInFolder(result, folder, extension);
        return result;
    }

    private static void listAllFilesInFolder(List<File> theList, File folder, String extension)
    {
        // listFiles gives null when folder is not a directory or cannot be read, which quietly
        // ends this branch of the walk.
        File[] list = folder.listFiles();
        if (list == null)
            return;

        for (int i=0; i < list.length; i++)
        {
            if (list[i].isDirectory())
            {
                listAllFilesInFolder(theList, new File(list[i].getAbsolutePath()), extension);
            }
            else
            {
                // endsWith is case-sensitive and takes extension literally, so ".xml" does not
                // match A.XML, and "xml" also matches a name such as dataxml.
                if (extension == null || list[i].getName().endsWith(extension))
                {
                    theList.add(list[i]);
                }
            }
        }
    }

    private static final int COPY_BUFFER = 2048;

    /**
     * Copies until read reports end of stream, up to 2048 bytes at a time; neither stream is
     * flushed or closed, which is left to the caller.
     */
    public static void copyStream(InputStream from, OutputStream to) throws IOException
    {
        byte[] data = new byte[COPY_BUFFER];
        int count;

        while ((count = from.read(data, 0, COPY_BUFFER)) != -1)
        {
            to.write(data, 0, count);
        }
    }    

	/**
	 * Returns the redirect-login URL, carrying credentials as configured in the authoring environment:
	 * clear text username/password, a base-64 encoded form of the same, or neither.
	 *
	 * Note that if no username is supplied, the resulting url will only contain
	 * the forwarding information.
	 * 
	 * @param userName The user name; if null, no credentials are added
	 * @param password The password; omitted when null or when the configuration suppresses it
	 * @param escapedForwardUrl forward URL that has already been encoded using {@link #encodeUrl(String)}
	 * @return A redirect URL; never <code>null</code>
	 */
	public static String getRedirectUrlCredentials(String userName,
		String password, String escapedForwardUrl)
	{
		return getRedirectLoginUrl(userName, password, escapedForwardUrl);
	}

	/**
	 * Returns a redirect URL that includes credentials, encoding the forward URL first.
	 *
	 * @param unescapedForwardUrl The forward URL after a successful login
	 * @return A redirect URL; never <code>null</code>
	 * @see #getRedirectUrlCredentials(String, String, String)
	 */
	public static String getRedirectUrlWithCredentials(String username, String password, String unescapedForwardUrl)
	{
		// encodeUrl runs here so callers can pass a raw URL, while the sibling method expects one
		// already escaped; escaping twice would turn each '%' into %25.
		return getRedirectLoginUrl(username, password, encodeUrl(unescapedForwardUrl));
	}

	/**
	 * Chooses among three forms from the authoring-environment settings: username and password,
	 * username only, or only the forward URL. The password goes in only when credentials are
	 * enabled, password suppression is off and both values are non-null; with suppression on or a
	 * null password, the username-only form is used. With encoding enabled, the credentials travel
	 * as one URL-encoded parameter instead of j_username and j_password.
	 */
	private static String getRedirectLoginUrl(String userName, String password, String escapedForwardUrl)
	{
		String redirectLoginUrl = null;
		if (TWConfiguration.getInstance()
			.getAuthoringEnvironment().isAddRedirectUrlCredentials() &&
			!TWConfiguration.getInstance()
				.getAuthoringEnvironment().isSuppressRedirectUrlPassword() &&
				userName != null && password != null)
		{
			if (TWConfiguration.getInstance()
				.getAuthoringEnvironment().isEncodeRedirectUrlCredentials())
			{
				// The joined credentials are URL-encoded as a whole, so the ':' separator from
				// encodeCredentials is escaped along with the rest.
				redirectLoginUrl =  "/redirect-login.jsp?credentials=" + encodeUrl(
					encodeCredentials(userName, password)) +
					"&j_forward=" + escapedForwardUrl;
			}
			else
			{
				redirectLoginUrl = "/redirect-login.jsp?j_username=" + encodeUrl(userName)
					+ "&j_password=" + encodeUrl(password) + "&j_forward=" + escapedForwardUrl;
			}
		}
		else if (TWConfiguration.getInstance()
			.getAuthoringEnvironment().isAddRedirectUrlCredentials() &&
			userName != null)
		{
			if (TWConfiguration.getInstance()
				.getAuthoringEnvironment().isEncodeRedirectUrlCredentials())
			{
				redirectLoginUrl =  "/redirect-login.jsp?credentials=" + encodeUrl(
					encodeCredentials(userName, null)) +
					"&j_forward=" + escapedForwardUrl;
			}
			else
			{
				redirectLoginUrl = "/redirect-login.jsp?j_username=" + encodeUrl(userName) +
					"&j_forward=" + escapedForwardUrl;
			}
		}
		else // no credentials desired
		{
			// Reached when credentials are disabled or no username is given, so the URL always
			// carries at least the forward target, appended exactly as passed in.
			redirectLoginUrl = "/redirect-login.jsp?j_forward=" + escapedForwardUrl;
		}

		return redirectLoginUrl;
	}

	/**
	 * Encodes credentials for the redirect-login URL.
	 * @param username The username
	 * @param password The password; may be <code>null</code>, in which case only the username is encoded
	 * @return The base-64 username, followed by a colon and the base-64 password when a password is given
	 */
	public static String encodeCredentials(String username, String password)
	{
		// Each part is base-64 encoded separately from its UTF-8 bytes before joining, so a ':'
		// inside the username or password cannot be confused with the separator.
		try {
			String base64UserName = Base64Encoder.byteArrayToBase64(
				username.getBytes("UTF-8"));
			String base64Password = password != null ? Base64Encoder.byteArrayToBase64(
				password.getBytes("UTF-8")) : null;
			// With a null password, the result is just the encoded username, with no trailing
			// colon.
			return password != null ? base64UserName + ":" +
				base64Password : base64UserName;
		} catch (UnsupportedEncodingException e) {
			WLELoggerUtils.logError(logger,
				"core.utilityallcore.unabletoencode.credentials",
				new Object[]{username, e}, e);
			throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
		}
	}

	/**
	 * Encodes a url using UTF-8 encoding
	 * @param url The url to encode; never <code>null</code>
	 * @return the encoded url; never <code>null</code>
	 */
	public static String encodeUrl(String url)
	{
		// URLEncoder applies form encoding: a space becomes '+' and reserved characters are
		// percent-escaped from their UTF-8 bytes, so "a b/c" becomes a+b%2Fc.
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			WLELoggerUtils.logError(logger,
				"core.utilityallcore.unabletoencode.url",
				new Object[]{url, e}, e);
			throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
		}
	}

	/**
     * Reverse camel cased input, considering spaces as word separators.
     * @param input Source to reverse camel case.
     * @return Reverse camel cased input.
     */
    public static String getReversedCamelString(String input) {
    	// Turns identifiers into spaced, capitalized words: underscores act as blanks, a blank
    	// starts a new word, a digit run is split from preceding letters, and an upper-case letter
    	// starts a word unless it continues an upper-case run not followed by lower case. Example:
    	// myHTTPServer2_go becomes My HTTP Server 2 Go.
    	final String METHOD_NAME = "getReversedCamelString";
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME, input);
        }
        if (input == null) {
            return null;
        }

        // Underscores become blanks before trimming, so leading or trailing underscores disappear
        // and an all-underscore input returns the empty string.
        String stringValue = input.replaceAll("[" + UNDERSCORE_CHAR + "]", " ");
        stringValue = stringValue.trim();
        if (stringValue == null || stringValue.isEmpty()) {
            return stringValue;
        }
        StringBuilder output = new StringBuilder();

        char[] chars = stringValue.toCharArray();
        char current;
        Character beforeCurrent = null;
        Character afterCurrent = null;

        // The first character is upper-cased and never gets a leading blank.
        current = chars[0];
        output.append(Character.isLowerCase(current) ? Character.toUpperCase(current) : current);

        for (int i = 1; i < chars.length; i++) {
            beforeCurrent = current;
            afterCurrent = (i + 1 < chars.length) ? chars[i + 1] : null;

            current = chars[i];
            // A blank is not copied but still becomes beforeCurrent for the next character, which
            // then gets one leading blank; a run of blanks thus collapses to one.
            if (current == BLANK_CHAR) {
                continue;
            }
            
            // Digits are tested first, so a digit after a blank still gets exactly one leading
            // blank and is not case-converted.
            if (Character.isDigit(current)) {
                if (!Character.isDigit(beforeCurrent)) {
                    output.append(BLANK_CHAR).append(current);
                } else {
                    output.append(current);
                }
            } else if (beforeCurrent.equals(BLANK_CHAR)) {
                // Any character after a blank starts a word and is upper-cased when it is lower
                // case.
                if (Character.isLowerCase(current)) {
                    output.append(BLANK_CHAR).append(Character.toUpperCase(current));
                } else {
                    output.append(BLANK_CHAR).append(current);
                }
            } else if (Character.isUpperCase(current)) {
                // An upper-case letter opens a word after a character that is not upper case, or
                // ends an acronym when lower case follows: in HTTPServer the S gets a blank
                // because e follows, while the second T, the third T and the P continue HTTP.
                if (!Character.isUpperCase(beforeCurrent) || ((afterCurrent != null) && Character.isLowerCase(afterCurrent))) {
                    output.append(BLANK_CHAR).append(current);
                } else {
                    output.append(current);
                }
            } else {
                // Lower-case letters and other characters are copied without a blank before them.
                output.append(current);
            }
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, METHOD_NAME, output);
        }
        return output.toString();
    }
}
