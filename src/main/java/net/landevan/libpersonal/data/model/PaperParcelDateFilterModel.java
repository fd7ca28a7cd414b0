/*
 * Writes a DateFilterModel into an Android Parcel and rebuilds it. writeToParcel writes from, to,
 * type and yearPosition, and CREATOR reads them back in the same order to call the four-argument
 * constructor.
 */
package net.landevan.libpersonal.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaperParcelDateFilterModel {
  public static final Parcelable.Creator<DateFilterModel> CREATOR
      = new Parcelable.Creator<DateFilterModel>() {
    @SuppressWarnings({
        "unchecked",
        "ConstantConditions"
    })
    @Override
    public DateFilterModel createFromParcel(Parcel source) {
      // Reads must mirror writeToParcel exactly: two longs, then two ints. Changing the order on
      // either side shifts every later field.
      long from = (long) source.readLong();
      long to = (long) source.readLong();
      int type = (int) source.readInt();
      int yearPosition = (int) source.readInt();
      DateFilterModel value = new DateFilterModel(from, to, type, yearPosition);
      return value;
    }

    @Override
    public DateFilterModel[] newArray(int size) {
      return new DateFilterModel[size];
    }
  };

  public static void writeToParcel(DateFilterModel value, Parcel parcel, int flags) {
    parcel.writeLong((long) value.getFrom());
    parcel.writeLong((long) value.getTo());
    parcel.writeInt((int) value.getType());
    parcel.writeInt((int) value.getYearPosition());
  }
}
