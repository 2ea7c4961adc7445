package model

// The catalog's name for the mod model
typealias ModItem = com.zalvotro.mabeef.model.ModDetails
