/*
 * Plain holder pairing a data_id with a title and image URL; it has no behaviour.
 */
package com.melvitix.fusing.model;

public class IndexScenicGalleryModel {
	public int data_id;
	public String title;
	public String image_url;
}
