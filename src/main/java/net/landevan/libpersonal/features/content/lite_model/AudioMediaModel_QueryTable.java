package net.landevan.libpersonal.features.content.lite_model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Read-only row mapping for AudioMediaModel, using the 480 thumbnail columns rather than 1280.
 */
public final class AudioMediaModel_QueryTable extends i_2<AudioMediaModel> {
  // Column properties of the query table.
  static {
    new c_2<>(AudioMediaModel.class, "id");
    new c_2<>(AudioMediaModel.class, "path");
    new c_2<>(AudioMediaModel.class, "media_id");
    new c_2<>(AudioMediaModel.class, "thumb_480");
    new c_2<>(AudioMediaModel.class, "thumb_480_iv");
    new c_2<>(AudioMediaModel.class, "adata");
    new c_2<>(AudioMediaModel.class, "status");
    new c_2<>(AudioMediaModel.class, "title");
    new c_2<>(AudioMediaModel.class, "artist");
    new c_2<>(AudioMediaModel.class, "filename");
  }

  public AudioMediaModel_QueryTable(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<AudioMediaModel> getModelClass() {
    return AudioMediaModel.class;
  }

  @Override
  public final void a(j_2 cursor,
      AudioMediaModel model) {
    // Missing text columns become empty strings rather than null; id and media_id are read as
    // longs.
    model.setId(cursor.b("id"));
    model.setPath(cursor.a("path", ""));
    model.setMediaId(cursor.b("media_id"));
    model.setThumbUrl(cursor.a("thumb_480", ""));
    model.setThumbIv(cursor.a("thumb_480_iv", ""));
    model.setAData(cursor.a("adata", ""));
    model.setStatus(cursor.a("status"));
    // title and artist are only in the audio projection; the gallery lite model has no such
    // columns.
    model.setTitle(cursor.a("title", ""));
    model.setArtist(cursor.a("artist", ""));
    model.setFilename(cursor.a("filename", ""));
  }

  @Override
  public final AudioMediaModel c() {
    return new AudioMediaModel();
  }
}
