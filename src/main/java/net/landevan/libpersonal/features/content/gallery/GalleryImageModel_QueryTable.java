package net.landevan.libpersonal.features.content.gallery;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Maps query rows onto GalleryImageModel; this table is only read from, never written through.
 */
public final class GalleryImageModel_QueryTable extends i_2<GalleryImageModel> {
  // Column properties of the query table.
  static {
    new c_2<>(GalleryImageModel.class, "id");
    new c_2<>(GalleryImageModel.class, "thumb_1280");
    new c_2<>(GalleryImageModel.class, "thumb_1280_iv");
    new c_2<>(GalleryImageModel.class, "adata");
    new c_2<>(GalleryImageModel.class, "date");
    new c_2<>(GalleryImageModel.class, "path");
    new c_2<>(GalleryImageModel.class, "flags");
    new c_2<>(GalleryImageModel.class, "media_id");
    new c_2<>(GalleryImageModel.class, "status");
    new c_2<>(GalleryImageModel.class, "filename");
  }

  public GalleryImageModel_QueryTable(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<GalleryImageModel> getModelClass() {
    return GalleryImageModel.class;
  }

  @Override
  public final void a(j_2 cursor,
      GalleryImageModel model) {
    // Text columns fall back to an empty string when absent, so the model's string fields are set
    // even when the column holds null.
    model.setId(cursor.b("id"));
    model.setThumbUrl(cursor.a("thumb_1280", ""));
    model.setThumbIv(cursor.a("thumb_1280_iv", ""));
    model.setAData(cursor.a("adata", ""));
    model.setDate(cursor.b("date"));
    model.setPath(cursor.a("path", ""));
    // flags and status are read as ints, while id, date and media_id are read as longs.
    model.setFlags(cursor.a("flags"));
    model.setMediaId(cursor.b("media_id"));
    model.setStatus(cursor.a("status"));
    model.setFilename(cursor.a("filename", ""));
  }

  @Override
  public final GalleryImageModel c() {
    return new GalleryImageModel();
  }
}
