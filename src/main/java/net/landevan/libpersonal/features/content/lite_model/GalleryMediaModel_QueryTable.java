package net.landevan.libpersonal.features.content.lite_model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Read-only row mapping for GalleryMediaModel; same columns as the audio model minus title and
 * artist.
 */
public final class GalleryMediaModel_QueryTable extends i_2<GalleryMediaModel> {
  // Column properties of the query table.
  static {
    new c_2<>(GalleryMediaModel.class, "id");
    new c_2<>(GalleryMediaModel.class, "path");
    new c_2<>(GalleryMediaModel.class, "media_id");
    new c_2<>(GalleryMediaModel.class, "thumb_480");
    new c_2<>(GalleryMediaModel.class, "thumb_480_iv");
    new c_2<>(GalleryMediaModel.class, "adata");
    new c_2<>(GalleryMediaModel.class, "status");
    new c_2<>(GalleryMediaModel.class, "filename");
  }

  public GalleryMediaModel_QueryTable(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<GalleryMediaModel> getModelClass() {
    return GalleryMediaModel.class;
  }

  @Override
  public final void a(j_2 cursor,
      GalleryMediaModel model) {
    // Empty-string defaults keep text fields non-null after loading.
    model.setId(cursor.b("id"));
    model.setPath(cursor.a("path", ""));
    model.setMediaId(cursor.b("media_id"));
    model.setThumbUrl(cursor.a("thumb_480", ""));
    model.setThumbIv(cursor.a("thumb_480_iv", ""));
    model.setAData(cursor.a("adata", ""));
    model.setStatus(cursor.a("status"));
    model.setFilename(cursor.a("filename", ""));
  }

  @Override
  public final GalleryMediaModel c() {
    return new GalleryMediaModel();
  }
}
