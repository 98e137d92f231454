/*
 * One recorded event: millisecond time, type, component class name, component name.
 */
package com.mathworks.xwidgets;

class EventData
{
    public long   Time;
    public String Type;
    public String Component;
    public String Name;
}
