/*
 * Declares no queries of its own; it only offers transactions over the database.
 */
package fr.ellerio.phoenix.legacy.db

import com.squareup.sqldelight.Transacter

interface PayToOpenMetaQueries : Transacter
