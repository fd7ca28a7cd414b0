/*
 * Maps query result rows onto FileInfo objects. newInstance supplies an empty model, and
 * loadFromCursor fills its filename, hash and file fields from the columns named filename, md5 and
 * file. The adapter only reads rows; it declares no table, insert or update statements.
 */
package net.landevan.libpersonal.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FileInfo_QueryTable extends QueryModelAdapter<FileInfo> {

    static {
        new Property<String>(FileInfo.class, "filename");

        new Property<String>(FileInfo.class, "md5");

        new Property<String>(FileInfo.class, "file");
    }

    public FileInfo_QueryTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<FileInfo> getModelClass() {
        return FileInfo.class;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,
                        FileInfo model) {

            // A missing or null column yields the empty string rather than null; the same holds
            // for the md5 and file columns below.
            model.setFilename(cursor.getStringOrDefault("filename", ""));

            // The model's hash is read from the column named md5, not from a column called hash.
            model.setHash(cursor.getStringOrDefault("md5", ""));

            model.setFile(cursor.getStringOrDefault("file", ""));
        
    }

    @Override
    public final FileInfo newInstance() {
        return new FileInfo();
    }

}
