/*
 * Stand-in for MPAndroidChart's IDataSet: a labelled list of entries drawn in one colour.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor();
}
