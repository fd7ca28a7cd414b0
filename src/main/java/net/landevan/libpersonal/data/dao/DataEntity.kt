/*
 * An empty marker interface that the entity classes implement.
 */
package net.landevan.libpersonal.data.dao

interface DataEntity
