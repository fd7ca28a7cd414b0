/*
 * Serializes FilteringOptions to and from an Android Parcel: writeToParcel writes device, date
 * filter, sorting and keyword in that order, and CREATOR reads them back in the same order to
 * build a new instance.
 */
package net.landevan.libpersonal.features.content.filtering;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

import net.landevan.libpersonal.data.model.DateFilterModel;

public final class PaperParcelFilteringOptions {

  public static final TypeAdapter<DateFilterModel> dateFilterModelConverter =
      new ParcelableAdapter<>(null);

  public static final Parcelable.Creator<FilteringOptions> CREATOR =
      new Parcelable.Creator<FilteringOptions>() {
        @Override public FilteringOptions createFromParcel(Parcel source) {
          String device = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // Fields must be read in exactly the order writeToParcel wrote them, because a Parcel
          // has no field names; swapping two reads would hand one field's bytes to another.
          DateFilterModel dateFilterModel = PaperParcelFilteringOptions.dateFilterModelConverter.readFromParcel(source);
          int sorting = source.readInt();
          String keyword = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          FilteringOptions value = new FilteringOptions(device, dateFilterModel, sorting, keyword);
          return value;
        }

        @Override public FilteringOptions[] newArray(int size) {
          return new FilteringOptions[size];
        }
      };

  public static void writeToParcel(FilteringOptions value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDevice(), dest, flags);
    PaperParcelFilteringOptions.dateFilterModelConverter.writeToParcel(value.getDateFilterModel(), dest, flags);
    // Sorting is written as a bare int, so the matching read in createFromParcel is
    // source.readInt().
    dest.writeInt(value.getSorting());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getKeyword(), dest, flags);
  }
}
