/*
 * Fills ConversationQueryModel objects from the rows of a custom query rather than from a table,
 * so it only reads data. Each row's messages, lastConversation, address and displayName columns
 * become the matching fields.
 */
package net.landevan.libpersonal.features.sms.data;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ConversationQueryModel_QueryTable extends QueryModelAdapter<ConversationQueryModel> {

  static {
    new Property<>(ConversationQueryModel.class, "messages");
    new Property<>(ConversationQueryModel.class, "lastConversation");
    new Property<>(ConversationQueryModel.class, "address");
    new Property<>(ConversationQueryModel.class, "displayName");
  }

  public ConversationQueryModel_QueryTable(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConversationQueryModel model) {
    // Lookup is by column name, so the query feeding this cursor must alias its results to exactly
    // these four names; a missing or null column leaves the default value, 0 or null.
    model.setMessages(cursor.getLongOrDefault("messages"));
    model.setLastConversation(cursor.getStringOrDefault("lastConversation"));
    model.setAddress(cursor.getStringOrDefault("address"));
    model.setDisplayName(cursor.getStringOrDefault("displayName"));
  }

  @Override
  public final ConversationQueryModel newInstance() {
    return new ConversationQueryModel();
  }

  @Override
  public final Class<ConversationQueryModel> getModelClass() {
    return ConversationQueryModel.class;
  }
}
