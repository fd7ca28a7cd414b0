package net.landevan.libpersonal.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Maps rows of the "filename", "md5" and "file" columns onto FileInfo; it reads rows only and
 * defines no table or write statements.
 */
public final class FileInfo_QueryTable extends i_2<FileInfo> {

    static {
        new c_2<String>(FileInfo.class, "filename");

        new c_2<String>(FileInfo.class, "md5");

        new c_2<String>(FileInfo.class, "file");
    }

    public FileInfo_QueryTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<FileInfo> getModelClass() {
        return FileInfo.class;
    }

    @Override
    public final void a(j_2 cursor,
                        FileInfo model) {

            model.setFilename(cursor.a("filename", ""));

            // The "md5" column fills the model's hash field, so the column name and the setter
            // name differ on purpose.
            model.setHash(cursor.a("md5", ""));

            model.setFile(cursor.a("file", ""));
        
    }

    @Override
    public final FileInfo c() {
        return new FileInfo();
    }

}
