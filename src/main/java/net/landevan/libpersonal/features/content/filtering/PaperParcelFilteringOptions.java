package net.landevan.libpersonal.features.content.filtering;

import android.os.Parcel;
import android.os.Parcelable;

import k.b.a_2;
import k.b.b_2;

import net.landevan.libpersonal.data.model.DateFilterModel;

/**
 * Parcel layout for FilteringOptions: device, date filter, sorting, keyword, read and written in
 * this same order.
 */
public final class PaperParcelFilteringOptions {

  public static final k.a_2<DateFilterModel> dateFilterModelConverter =
      new a_2<>(null);

  public static final Parcelable.Creator<FilteringOptions> CREATOR =
      new Parcelable.Creator<FilteringOptions>() {
        @Override public FilteringOptions createFromParcel(Parcel source) {
          // Reads must mirror writeToParcel field for field; reordering either side shifts every
          // later value.
          String device = b_2.a.a(source);
          DateFilterModel dateFilterModel = PaperParcelFilteringOptions.dateFilterModelConverter.a(source);
          int sorting = source.readInt();
          String keyword = b_2.a.a(source);
          FilteringOptions value = new FilteringOptions(device, dateFilterModel, sorting, keyword);
          return value;
        }

        @Override public FilteringOptions[] newArray(int size) {
          return new FilteringOptions[size];
        }
      };

  /**
   * Write order is the contract that createFromParcel reads back; change both together.
   */
  public static void writeToParcel(FilteringOptions value, Parcel dest, int flags) {
    b_2.a.a(value.getDevice(), dest, flags);
    PaperParcelFilteringOptions.dateFilterModelConverter.a(value.getDateFilterModel(), dest, flags);
    dest.writeInt(value.getSorting());
    b_2.a.a(value.getKeyword(), dest, flags);
  }
}
