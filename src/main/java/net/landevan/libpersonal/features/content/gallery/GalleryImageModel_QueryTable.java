/*
 * Maps rows of a query result into GalleryImageModel objects for DBFlow. The library creates an
 * empty model with newInstance and then fills it from the current cursor row with loadFromCursor,
 * which reads columns by name rather than by position.
 */
package net.landevan.libpersonal.features.content.gallery;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GalleryImageModel_QueryTable extends QueryModelAdapter<GalleryImageModel> {
  // Column properties of the query table.
  static {
    new Property<>(GalleryImageModel.class, "id");
    new Property<>(GalleryImageModel.class, "thumb_1280");
    new Property<>(GalleryImageModel.class, "thumb_1280_iv");
    new Property<>(GalleryImageModel.class, "adata");
    new Property<>(GalleryImageModel.class, "date");
    new Property<>(GalleryImageModel.class, "path");
    new Property<>(GalleryImageModel.class, "flags");
    new Property<>(GalleryImageModel.class, "media_id");
    new Property<>(GalleryImageModel.class, "status");
    new Property<>(GalleryImageModel.class, "filename");
  }

  public GalleryImageModel_QueryTable(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<GalleryImageModel> getModelClass() {
    return GalleryImageModel.class;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      GalleryImageModel model) {
    // A numeric column that is absent or NULL falls back to zero through getLongOrDefault and
    // getIntOrDefault, so an id of 0 here can mean the row carried no id.
    model.setId(cursor.getLongOrDefault("id"));
    // Text columns use an empty string as the fallback, so these setters never receive null from
    // this method, even when the row lacks the column.
    model.setThumbUrl(cursor.getStringOrDefault("thumb_1280", ""));
    model.setThumbIv(cursor.getStringOrDefault("thumb_1280_iv", ""));
    model.setAData(cursor.getStringOrDefault("adata", ""));
    model.setDate(cursor.getLongOrDefault("date"));
    model.setPath(cursor.getStringOrDefault("path", ""));
    model.setFlags(cursor.getIntOrDefault("flags"));
    model.setMediaId(cursor.getLongOrDefault("media_id"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setFilename(cursor.getStringOrDefault("filename", ""));
  }

  @Override
  public final GalleryImageModel newInstance() {
    return new GalleryImageModel();
  }
}
