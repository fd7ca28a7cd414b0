/*
 * Turns each row of a query result into an AudioMediaModel. newInstance supplies a blank object,
 * and loadFromCursor copies the current row into it by column name, so the selected columns may
 * come in any order as long as they use these names.
 */
package net.landevan.libpersonal.features.content.lite_model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class AudioMediaModel_QueryTable extends QueryModelAdapter<AudioMediaModel> {
  // Column properties of the query table.
  static {
    new Property<>(AudioMediaModel.class, "id");
    new Property<>(AudioMediaModel.class, "path");
    new Property<>(AudioMediaModel.class, "media_id");
    new Property<>(AudioMediaModel.class, "thumb_480");
    new Property<>(AudioMediaModel.class, "thumb_480_iv");
    new Property<>(AudioMediaModel.class, "adata");
    new Property<>(AudioMediaModel.class, "status");
    new Property<>(AudioMediaModel.class, "title");
    new Property<>(AudioMediaModel.class, "artist");
    new Property<>(AudioMediaModel.class, "filename");
  }

  public AudioMediaModel_QueryTable(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<AudioMediaModel> getModelClass() {
    return AudioMediaModel.class;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      AudioMediaModel model) {
    // A column that is missing from the query or holds NULL yields zero for the long and int
    // reads, so the primitive setters never see null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setPath(cursor.getStringOrDefault("path", ""));
    model.setMediaId(cursor.getLongOrDefault("media_id"));
    // The thumb_480 pair feeds setThumbUrl and setThumbIv. Every string read here, including title
    // and artist, falls back to "" rather than null when the column is absent or NULL.
    model.setThumbUrl(cursor.getStringOrDefault("thumb_480", ""));
    model.setThumbIv(cursor.getStringOrDefault("thumb_480_iv", ""));
    model.setAData(cursor.getStringOrDefault("adata", ""));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setTitle(cursor.getStringOrDefault("title", ""));
    model.setArtist(cursor.getStringOrDefault("artist", ""));
    model.setFilename(cursor.getStringOrDefault("filename", ""));
  }

  @Override
  public final AudioMediaModel newInstance() {
    return new AudioMediaModel();
  }
}
