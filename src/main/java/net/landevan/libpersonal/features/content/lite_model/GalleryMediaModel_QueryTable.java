/*
 * Fills GalleryMediaModel objects from query rows in the same way as the audio model, minus the
 * title and artist columns. newInstance makes the object, and loadFromCursor copies each named
 * column of the current row into it.
 */
package net.landevan.libpersonal.features.content.lite_model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GalleryMediaModel_QueryTable extends QueryModelAdapter<GalleryMediaModel> {
  // Column properties of the query table.
  static {
    new Property<>(GalleryMediaModel.class, "id");
    new Property<>(GalleryMediaModel.class, "path");
    new Property<>(GalleryMediaModel.class, "media_id");
    new Property<>(GalleryMediaModel.class, "thumb_480");
    new Property<>(GalleryMediaModel.class, "thumb_480_iv");
    new Property<>(GalleryMediaModel.class, "adata");
    new Property<>(GalleryMediaModel.class, "status");
    new Property<>(GalleryMediaModel.class, "filename");
  }

  public GalleryMediaModel_QueryTable(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<GalleryMediaModel> getModelClass() {
    return GalleryMediaModel.class;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      GalleryMediaModel model) {
    // Absent or NULL numeric columns become 0 and absent or NULL text columns become "", so a
    // query that selects only some columns still yields a model with every field set.
    model.setId(cursor.getLongOrDefault("id"));
    model.setPath(cursor.getStringOrDefault("path", ""));
    model.setMediaId(cursor.getLongOrDefault("media_id"));
    // The thumb_480 columns map to setThumbUrl and setThumbIv, unlike the 1280 pair used for
    // GalleryImageModel.
    model.setThumbUrl(cursor.getStringOrDefault("thumb_480", ""));
    model.setThumbIv(cursor.getStringOrDefault("thumb_480_iv", ""));
    model.setAData(cursor.getStringOrDefault("adata", ""));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setFilename(cursor.getStringOrDefault("filename", ""));
  }

  @Override
  public final GalleryMediaModel newInstance() {
    return new GalleryMediaModel();
  }
}
