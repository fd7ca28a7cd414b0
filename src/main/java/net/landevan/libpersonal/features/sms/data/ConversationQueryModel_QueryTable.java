package net.landevan.libpersonal.features.sms.data;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Read-only mapping for a query result; it has no table, so only cursor loading is defined.
 */
public final class ConversationQueryModel_QueryTable extends i_2<ConversationQueryModel> {

  static {
    new c_2<>(ConversationQueryModel.class, "messages");
    new c_2<>(ConversationQueryModel.class, "lastConversation");
    new c_2<>(ConversationQueryModel.class, "address");
    new c_2<>(ConversationQueryModel.class, "displayName");
  }

  public ConversationQueryModel_QueryTable(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final void a(j_2 cursor, ConversationQueryModel model) {
    // `messages` is read as a long, the others as text, so the query must return these four column
    // names.
    model.setMessages(cursor.b("messages"));
    model.setLastConversation(cursor.c("lastConversation"));
    model.setAddress(cursor.c("address"));
    model.setDisplayName(cursor.c("displayName"));
  }

  @Override
  public final ConversationQueryModel c() {
    return new ConversationQueryModel();
  }

  @Override
  public final Class<ConversationQueryModel> getModelClass() {
    return ConversationQueryModel.class;
  }
}
